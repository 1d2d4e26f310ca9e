/*
 * Gson wrapper for a list of GroupJoinItemEntity items plus an int total, which stays 0 when the
 * key is absent.
 */
package com.evnetro.entity.group.join.list;

import java.io.Serializable;
import java.util.List;

public class GroupJoinListEntity implements Serializable {
    private List<GroupJoinItemEntity> list;
    private int total;

    public List<GroupJoinItemEntity> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
