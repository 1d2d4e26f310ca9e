/*
 * Serializable wrapper for a list of ThirdAdInnerEntity items, null when unset.
 */
package com.evnetro.entity;

import java.io.Serializable;
import java.util.List;

public class ThirdAdEntity implements Serializable {
    private List<ThirdAdInnerEntity> adsList;

    public List<ThirdAdInnerEntity> getAdsList() {
        return adsList;
    }
}
