/*
 * Serializable pay option with an icon, a name and a type, all strings, so compare type with
 * equals.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class PayTypeEntity implements Serializable {
    private String icon;
    private String name;
    private String type;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
