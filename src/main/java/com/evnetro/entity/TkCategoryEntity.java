/*
 * Serializable read-only category with an id and a name, both strings.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class TkCategoryEntity implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
