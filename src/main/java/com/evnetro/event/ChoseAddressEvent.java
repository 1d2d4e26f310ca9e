/*
 * Event carrying the chosen address id in a public field.
 */
package com.evnetro.event;

/**
 * 选择了收货地址
 */
public class ChoseAddressEvent {
    public String addressId;

    public ChoseAddressEvent(String addressId) {
        this.addressId = addressId;
    }
}
