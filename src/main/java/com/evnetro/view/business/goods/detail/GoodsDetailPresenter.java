/*
 * Connects GoodsDetailModel to a GoodsDetailView. getDetail shows loading and requests the
 * description. On success it switches to content before passing the parsed GoodsDetailEntity, and
 * on failure it shows the error layout with the response message.
 */
package com.evnetro.view.business.goods.detail;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.GoodsDetailEntity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BasePresenter;

public class GoodsDetailPresenter extends BasePresenter {
    private GoodsDetailModel mModel;

    public GoodsDetailPresenter(Context mContext) {
        super(mContext);
        mModel = new GoodsDetailModel(mContext);
    }

    public void getDetail(final String itemId, final GoodsDetailView view) {
        // Loading is shown before each request, so a retry also resets the screen first.
        view.showLoadingLayout();
        mModel.shopDetail(itemId, new HttpRequestCallBack(mContext, TypeToken.get(GoodsDetailEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity response) {
                //显示ContentLayout
                view.showContentLayout();
                GoodsDetailEntity info = (GoodsDetailEntity) response.getObj();
                view.getDetailSuccess(info);
            }

            @Override
            public void onError(HttpClientEntity response) {
                view.showErrorLayout(response.getMessage());
            }
        });
    }
}
