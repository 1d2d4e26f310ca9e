/*
 * Gson wrapper for a list of OrderEntity items and an int total, which is 0 when the key is
 * missing.
 */
package com.evnetro.entity.order;

import java.io.Serializable;
import java.util.List;

public class OrderListEntity implements Serializable {
    private List<OrderEntity> list;
    private int total;

    public List<OrderEntity> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
