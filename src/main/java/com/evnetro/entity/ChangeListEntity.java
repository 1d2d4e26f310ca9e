/*
 * Serializable list of ChangeEntity items plus a separate int total, which need not match the list
 * size and is 0 when unset.
 */
package com.evnetro.entity;

import java.io.Serializable;
import java.util.List;

public class ChangeListEntity implements Serializable {
    private List<ChangeEntity> list;
    private int total;

    public List<ChangeEntity> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
