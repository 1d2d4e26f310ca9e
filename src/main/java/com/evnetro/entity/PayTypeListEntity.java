/*
 * Serializable wrapper for a list of PayTypeEntity options, null when unset.
 */
package com.evnetro.entity;

import java.io.Serializable;
import java.util.List;

public class PayTypeListEntity implements Serializable {
    private List<PayTypeEntity> list;

    public List<PayTypeEntity> getList() {
        return list;
    }
}
