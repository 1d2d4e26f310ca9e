/*
 * Gson model of one VIP option: name, name description, original price and price, read from
 * camelCase JSON keys of the same names.
 */
package com.evnetro.entity.vip;

import java.io.Serializable;

public class VipEntity implements Serializable {
    private String name;
    private String nameDesc;
    private String originPrice;
    private String price;

    public String getName() {
        return name;
    }

    public String getNameDesc() {
        return nameDesc;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public String getPrice() {
        return price;
    }
}
