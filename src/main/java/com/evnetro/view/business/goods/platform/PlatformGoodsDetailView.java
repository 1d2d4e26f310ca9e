/*
 * Callbacks a platform goods detail screen implements, on top of BaseSecondView, to receive the
 * detail entity and the coupon list from PlatformGoodsDetailPresenter.
 */
package com.evnetro.view.business.goods.platform;

import com.evnetro.base.BaseSecondView;
import com.evnetro.entity.coupon.GoodsCouponListEntity;
import com.evnetro.entity.goods.platform.PlatformGoodsDetailEntity;

public interface PlatformGoodsDetailView extends BaseSecondView {

    void getDetailSuccess(PlatformGoodsDetailEntity entity);

    void getGoodsCouponSuccess(GoodsCouponListEntity entity);

}
