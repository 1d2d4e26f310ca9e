/*
 * Drives the membership page by calling VipModel, reading each response as its entity and
 * reporting to a VipView. Loading runs in a fixed order, ads first and then the plan list. The
 * loading layout appears before the ads request, and the content layout appears only once the
 * plans arrive. A failed order shows a toast instead of replacing the page.
 */
package com.evnetro.view.business.vip;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.PlatformAdInfo;
import com.evnetro.entity.vip.MakeVipOrderEntity;
import com.evnetro.entity.vip.VipListEntity;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.common.BasePresenter;

public class VipPresenter extends BasePresenter{
	private int page = 1;

	private VipModel mModel;
	public VipPresenter(Context context) {
		super(context);
		mModel = new VipModel(context);
	}
	/**
	 * 获得广告，成功后获得VipList
	 */
    public void getVipAds(final VipView view) {
        view.showLoadingLayout();
        // The token names the class that getObj() is cast to in onSuccess, so the two must stay in
        // step.
        TypeToken typeToken = TypeToken.get(PlatformAdInfo.class);
        HttpRequestCallBack httpRequestCallBack = new HttpRequestCallBack(mContext, typeToken, false) {
            @Override
            public void onSuccess(HttpClientEntity clientEntity) {
                PlatformAdInfo platformAdInfo = (PlatformAdInfo) clientEntity.getObj();
                view.getAdSuccess(platformAdInfo);
                // Chained here, so the loading layout stays up until the plan list has also
                // returned.
                getVip(view);
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                // A failure at either step replaces the page with the error layout, whose retry in
                // VipActivity starts again from the ads.
                view.showErrorLayout(httpClientEntity.getMessage());
            }
        };
        mModel.getAds(httpRequestCallBack);
    }

	/**
	 * 获得VipList
	 */
	public void getVip(final VipView view) {
		TypeToken typeToken = TypeToken.get(VipListEntity.class);
		HttpRequestCallBack httpRequestCallBack = new HttpRequestCallBack(mContext, typeToken, false) {
			@Override
			public void onSuccess(HttpClientEntity clientEntity) {
				view.showContentLayout();
                VipListEntity vipListEntity = (VipListEntity) clientEntity.getObj();
				view.getVipListSuccess(vipListEntity);
			}

			@Override
			public void onError(HttpClientEntity httpClientEntity) {
                view.showErrorLayout(httpClientEntity.getMessage());
            }
		};
		mModel.getVIP(httpRequestCallBack);
	}

    /**
     * 提交订单
     */
    public void makeOrder(String price, final VipView view) {
        TypeToken typeToken = TypeToken.get(MakeVipOrderEntity.class);
        HttpRequestCallBack httpRequestCallBack = new HttpRequestCallBack(mContext, typeToken, true) {
            @Override
            public void onSuccess(HttpClientEntity clientEntity) {
                MakeVipOrderEntity makeVipOrderEntity = (MakeVipOrderEntity) clientEntity.getObj();
                view.makeOrderSuccess(makeVipOrderEntity);
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                // An order failure only shows a toast, so the plan list and the current selection
                // stay in place.
                ToastUtil.showShort(httpClientEntity.getMessage());
            }
        };
        mModel.makeOrder(price, httpRequestCallBack);
    }
}
