/*
 * Serializable read-only holder of one itemName string.
 */
package com.evnetro.entity.car;

import java.io.Serializable;

public class Spec implements Serializable {
    private String itemName;

    public String getItemName() {
        return itemName;
    }
}
