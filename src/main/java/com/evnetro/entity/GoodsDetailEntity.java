/*
 * Serializable holder of a single read-only string, pcDescContent.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class GoodsDetailEntity implements Serializable {
    private String pcDescContent;

    public String getPcDescContent() {
        return pcDescContent;
    }
}
