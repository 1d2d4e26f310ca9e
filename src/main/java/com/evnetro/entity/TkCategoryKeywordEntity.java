/*
 * Serializable read-only keyword with an icon, a real name and a replacement name; like
 * IslandKeywordEntity, but with no id or select flag.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class TkCategoryKeywordEntity implements Serializable {
    private String icon;
    private String real_name;
    private String replace_name;

    public String getIcon() {
        return icon;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getReplace_name() {
        return replace_name;
    }
}
