/*
 * Gson wrapper holding a list of VipGiftEntity items and an int count, which stays 0 when the key
 * is absent.
 */
package com.evnetro.entity.gift;

import java.io.Serializable;
import java.util.List;

public class VipGiftListEntity implements Serializable {
    private int count;
    private List<VipGiftEntity> list;

    public int getCount() {
        return count;
    }

    public List<VipGiftEntity> getList() {
        return list;
    }
}
