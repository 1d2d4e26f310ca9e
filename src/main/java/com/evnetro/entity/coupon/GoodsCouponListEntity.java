/*
 * Gson wrapper whose list key holds the coupons; getList returns the stored list itself, not a
 * copy.
 */
package com.evnetro.entity.coupon;

import java.io.Serializable;
import java.util.List;

public class GoodsCouponListEntity implements Serializable {
    private List<GoodsCouponEntity> list;

    public List<GoodsCouponEntity> getList() {
        return list;
    }
}
