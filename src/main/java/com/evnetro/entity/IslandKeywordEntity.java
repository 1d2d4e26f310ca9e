/*
 * Serializable keyword with an id, a real name and a replacement name. The select flag starts
 * false and is the only field code can change.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class IslandKeywordEntity implements Serializable {
    private String id;
    private String real_name;
    private String replace_name;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getReplace_name() {
        return replace_name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
