/*
 * Serializable single banner, not a list despite its name, holding a title, a picture url and a
 * link url.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class BannerList implements Serializable {
    private String link_url;
    private String pic_url;
    private String title;

    public String getLink_url() {
        return link_url;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getTitle() {
        return title;
    }
}
