/*
 * Serializable read-only version record: version name, remark, url and an int updateType, which
 * reads 0 when absent and so can't be told from an explicit 0.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class VersionEntity implements Serializable {
    private String remark;
    private int updateType;
    private String versionName;
    private String url;

    public String getRemark() {
        return remark;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }
}
