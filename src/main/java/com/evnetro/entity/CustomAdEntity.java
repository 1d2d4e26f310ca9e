/*
 * Pairs a built ad View with a property string. It isn't Serializable and holds a live View, so it
 * exists only in memory.
 */
package com.evnetro.entity;

import android.view.View;

public class CustomAdEntity {
    private View adView;
    private String property;

    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }
}
