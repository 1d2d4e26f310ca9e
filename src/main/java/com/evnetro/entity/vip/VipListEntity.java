/*
 * Gson wrapper whose list key holds the VipEntity options.
 */
package com.evnetro.entity.vip;

import java.io.Serializable;
import java.util.List;

public class VipListEntity implements Serializable {
    private List<VipEntity> list;

    public List<VipEntity> getList() {
        return list;
    }
}
