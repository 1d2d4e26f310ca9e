/*
 * Serializable read-only goods line: name, number, price, spec and picture url, all strings.
 */
package com.evnetro.entity.confirm;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConfirmGoodsEntity implements Serializable {
    private String name;
    private String number;
    /**
     * Maps the json key pic_url to picUrl; without the annotation, Gson would look for the key
     * picUrl.
     */
    @SerializedName("pic_url")
    private String picUrl;
    private String price;
    private String spec;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getSpec() {
        return spec;
    }
}
