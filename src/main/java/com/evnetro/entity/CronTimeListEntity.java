/*
 * Serializable wrapper around a plain list of strings, null when unset.
 */
package com.evnetro.entity;

import java.io.Serializable;
import java.util.List;

public class CronTimeListEntity implements Serializable {
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
