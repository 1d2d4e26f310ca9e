/*
 * Serializable address record with a consignee, a mobile number, a street address, its own id and
 * a default flag. Province, city and area are each kept as a name plus an id.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class AddressEntity implements Serializable {
    private String address;
    private String area;
    /**
     * Region ids are strings, so compare them with equals rather than ==.
     */
    private String area_id;
    private String city;
    private String city_id;
    private String consignee;
    private String id;
    /**
     * Kept as an int, so callers compare its value instead of testing a boolean.
     */
    private int is_default;
    private String mobile;
    private String province;
    private String province_id;

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getCity() {
        return city;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getId() {
        return id;
    }

    public int getIs_default() {
        return is_default;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getProvince_id() {
        return province_id;
    }
}
