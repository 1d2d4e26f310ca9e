/*
 * Serializable wrapper around a list of ADInfo ads, null when unset.
 */
package com.evnetro.entity;

import java.io.Serializable;
import java.util.List;

public class ADListInfo implements Serializable {
    private List<ADInfo> adsList;

    public List<ADInfo> getAdsList() {
        return adsList;
    }
}
