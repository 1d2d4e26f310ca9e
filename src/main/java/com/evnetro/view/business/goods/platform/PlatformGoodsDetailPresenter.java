/*
 * Requests a platform goods item's detail and its coupon list through PlatformGoodsDetailModel,
 * and passes the parsed entities to the PlatformGoodsDetailView given with each call. The detail
 * request drives the view's loading, content and error layouts. The coupon request reaches the
 * view only on success, so a failed coupon load leaves the page as it was.
 */
package com.evnetro.view.business.goods.platform;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.coupon.GoodsCouponListEntity;
import com.evnetro.entity.goods.platform.PlatformGoodsDetailEntity;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BasePresenter;

public class PlatformGoodsDetailPresenter extends BasePresenter {

    private PlatformGoodsDetailModel mModel;

    public PlatformGoodsDetailPresenter(Context context) {
        super(context);
        mModel = new PlatformGoodsDetailModel(context);
    }

    public void getDetail(String goodsId, PlatformGoodsDetailView view){
        view.showLoadingLayout();
        // Loading is shown before the request is sent. On success the content layout appears
        // before getDetailSuccess runs, and on error the response message fills the error layout.
        mModel.shopDetail(goodsId, new HttpRequestCallBack(mContext, TypeToken.get(PlatformGoodsDetailEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                view.showContentLayout();
                // The cast holds because the callback was built with a TypeToken for
                // PlatformGoodsDetailEntity.
                PlatformGoodsDetailEntity detailEntity = (PlatformGoodsDetailEntity) entity.getObj();
                view.getDetailSuccess(detailEntity);
            }

            @Override
            public void onError(HttpClientEntity entity) {
                view.showErrorLayout(entity.getMessage());
            }
        });
    }

    public void getGoodsCoupon(String goodsId, PlatformGoodsDetailView view){
        mModel.goodsCoupon(goodsId, new HttpRequestCallBack(mContext, TypeToken.get(GoodsCouponListEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                GoodsCouponListEntity couponListEntity = (GoodsCouponListEntity) entity.getObj();
                view.getGoodsCouponSuccess(couponListEntity);
            }

            @Override
            public void onError(HttpClientEntity entity) {
            }
        }.setIsShowException(false));
    }

}
