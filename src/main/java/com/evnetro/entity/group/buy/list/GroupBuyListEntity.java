/*
 * Gson wrapper for a list of GroupBuyItemEntity items plus an int total, which stays 0 when the
 * key is absent.
 */
package com.evnetro.entity.group.buy.list;

import java.io.Serializable;
import java.util.List;

public class GroupBuyListEntity implements Serializable {
    private List<GroupBuyItemEntity> list;
    private int total;

    public List<GroupBuyItemEntity> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
