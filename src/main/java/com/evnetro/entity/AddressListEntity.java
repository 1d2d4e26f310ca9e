/*
 * Serializable wrapper holding a list of AddressEntity items, null when unset.
 */
package com.evnetro.entity;

import java.io.Serializable;
import java.util.List;

public class AddressListEntity implements Serializable {
    private List<AddressEntity> list;

    public List<AddressEntity> getList() {
        return list;
    }
}
