/*
 * Mutable holder with a name, an int resourceId and an int type, each read and written through a
 * getter and setter. The two ints stay 0 until they are set.
 */
package com.evnetro.entity.group;

import java.io.Serializable;

public class GroupDetailTabEntity implements Serializable {
    private String name;
    private int resourceId;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
