/*
 * Serializable ad description with ids, a title, a desc and a property string. adsId and property
 * can be changed in code, while postAdId, title and desc are read-only.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class CustomAdInfo implements Serializable {
    private String adsId;
    private String desc;
    private String postAdId;
    private String property;
    private String title;

    public String getAdsId() {
        return adsId;
    }

    public void setAdsId(String adsId) {
        this.adsId = adsId;
    }

    public String getDesc() {
        return desc;
    }

    public String getPostAdId() {
        return postAdId;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getTitle() {
        return title;
    }
}
