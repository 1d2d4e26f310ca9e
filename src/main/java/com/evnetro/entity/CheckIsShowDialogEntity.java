/*
 * Serializable read-only record with a dialog flag, a picture url and a link url. The flag is a
 * string, so callers compare its text rather than test a boolean.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class CheckIsShowDialogEntity implements Serializable {
    private String is_dialog;
    private String link_url;
    private String pic_url;

    public String getIs_dialog() {
        return is_dialog;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getPic_url() {
        return pic_url;
    }
}
