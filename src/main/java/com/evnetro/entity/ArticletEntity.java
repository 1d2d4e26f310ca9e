/*
 * Serializable article reference with just an id and a title, both read-only strings.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class ArticletEntity implements Serializable {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
