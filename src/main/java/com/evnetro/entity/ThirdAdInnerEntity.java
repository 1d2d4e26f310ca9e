/*
 * Serializable read-only ad type record with an ad type, a sub type and a sub type id, all
 * strings, so callers compare them with equals.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class ThirdAdInnerEntity implements Serializable {
    private String ad_type;
    private String sub_ad_type;
    private String third_ad_sub_type_id;

    public String getAd_type() {
        return ad_type;
    }

    public String getSub_ad_type() {
        return sub_ad_type;
    }

    public String getThird_ad_sub_type_id() {
        return third_ad_sub_type_id;
    }
}
