/*
 * Drives a paged gift list plus an ad banner for a VipGiftView, fetching through VipGiftModel and
 * pushing results back to the view. A pull-down resets the page counter to 1, loads the ad first
 * and only then the first list page; a load-more fetches whichever page the counter points at. The
 * counter advances only after a page returns at least one item, so page 1 replaces the view's list
 * while later pages are appended to the list the view currently holds.
 */
package com.evnetro.view.business.vip.gift;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.PlatformAdInfo;
import com.evnetro.entity.gift.VipGiftEntity;
import com.evnetro.entity.gift.VipGiftListEntity;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class VipGiftPresenter extends BasePresenter {
    private VipGiftModel mModel;

    public VipGiftPresenter(Context context) {
        super(context);
        mModel = new VipGiftModel(context);
    }


    /**
     * Next page to request; starts at 1, is reset by a pull-down and is raised after each
     * non-empty page, so an empty or failed load-more asks for the same page again.
     */
    private int page = 1;

    public void getMyOrderListLoadMore(final VipGiftView view) {
        getMyOrderList(view);
    }

    public void getMyOrderListPullDown(final VipGiftView view) {
        page = 1;
        view.showLoadingLayout();
        // The list request is started inside the ad success callback, so the two calls run in
        // sequence; if the ad call fails the list is never fetched and the refresh indicator is
        // closed here instead.
        mModel.getAds(new HttpRequestCallBack(mContext, TypeToken.get(PlatformAdInfo.class),false) {
            @Override
            public void onSuccess(HttpClientEntity httpEntity) {
                PlatformAdInfo entity = (PlatformAdInfo)httpEntity.getObj();
                view.getAdSuccess(entity);
                getMyOrderList(view);
            }

            @Override
            public void onError(HttpClientEntity httpEntity) {
                view.showErrorLayout(httpEntity.getMessage());
                view.onCompleteRefresh();
            }
        });

    }

    private void getMyOrderList(final VipGiftView view) {
        // Requests 20 items for the page the counter currently holds.
        mModel.getGoodsList(page, 20, new HttpRequestCallBack(mContext, TypeToken.get(VipGiftListEntity.class),false) {
            @Override
            public void onSuccess(HttpClientEntity httpEntity) {
                VipGiftListEntity entity = (VipGiftListEntity) httpEntity.getObj();
                if (entity != null) {
                    // A positive count with an empty or null list shows content but leaves the
                    // page counter and the shown list unchanged.
                    if (entity.getCount() > 0) {
                        view.showContentLayout();
                        List<VipGiftEntity> infoList = entity.getList();
                        if (infoList != null && infoList.size() > 0) {
                            if (page == 1) {
                                view.showContentLayout();
                                view.refreshMyOrderListData(infoList);
                            } else {
                                // Later pages are added onto the list the view already shows,
                                // falling back to a new list when it has none; for example, 20
                                // shown items plus 20 new ones are handed back as 40.
                                List<VipGiftEntity> list = view.getCurrentInfoList();
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                                list.addAll(infoList);
                                view.refreshMyOrderListData(list);
                            }
                            page++;
                        }

                    } else {
                        view.showNoDataLayout();
                    }
                } else {
                    view.showErrorLayout("数据异常");
                }
                // Runs on every success path, including the no-data and fixed-message error
                // branches, so the pull indicator is closed each time.
                view.onCompleteRefresh();
            }

            @Override
            public void onError(HttpClientEntity httpEntity) {
                view.showErrorLayout(httpEntity.getMessage());
                view.onCompleteRefresh();
            }
        });
    }


    /**
     * Fetches only the ad banner; a failure leaves the view unchanged.
     */
    public void getGiftAds(final VipGiftView view) {
        mModel.getAds(new HttpRequestCallBack(mContext, TypeToken.get(PlatformAdInfo.class),false) {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(HttpClientEntity httpEntity) {
                PlatformAdInfo entity = (PlatformAdInfo)httpEntity.getObj();
                view.getAdSuccess(entity);
            }

            @Override
            public void onError(HttpClientEntity httpEntity) {
            }
        });
    }

}
