/*
 * Drives the wallet screen's data loading and keeps the log paging state. Balance responses go
 * straight to the view, and balance errors only show a toast. Log responses either replace the
 * list on page 1 or append to the adapter's current list, and the page counter advances after each
 * non-empty page.
 */
package com.evnetro.view.business.wallet;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.WalletInfoEntity;
import com.evnetro.entity.WalletLogEntity;
import com.evnetro.entity.WalletLogListEntity;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class MyWalletPresenter extends BasePresenter {

    private MyWalletModel mModel;

    /**
     * The next log page to request. getMyOrderListPullDown sets it to 1, and it grows only after a
     * page returns entries, so an empty or failed load-more asks for the same page again.
     */
    private int page;

    public MyWalletPresenter(Context context) {
        super(context);
        mModel = new MyWalletModel(context);
    }

    public void getWalletInfo(final MyWalletView view) {
        mModel.getWalletInfo(new HttpRequestCallBack<WalletInfoEntity>(mContext, TypeToken.get(WalletInfoEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity<WalletInfoEntity> response) {
                WalletInfoEntity walletInfoEntity = response.getObj();
                view.getWalletInfoSuccess(walletInfoEntity);
            }

            @Override
            public void onError(HttpClientEntity<WalletInfoEntity> response) {
                // Balance failures only show a toast and leave the figures already on screen.
                ToastUtil.showShort(response.getMessage());
            }
        });
    }

    /**
     * 加载更多
     */
    public void getMyOrderListLoadMore(final MyWalletView view) {
        getMyOrderList(view);
    }

    /**
     * 下拉刷新
     */
    public void getMyOrderListPullDown(final MyWalletView view) {
        page = 1;
        getMyOrderList(view);
    }

    /**
     * 请求交易日志数据, 参数为page 和pageSize
     */
    private void getMyOrderList(final MyWalletView view) {
        // Example: after a pull-down, page is 1 and 20 entries come back, so the list is replaced
        // and page becomes 2. A pull-up then requests page 2, its 20 entries are appended for 40
        // rows, and page becomes 3.
        mModel.walletLog(page + "", "20", new HttpRequestCallBack<WalletLogListEntity>(mContext, TypeToken.get(WalletLogListEntity.class), true) {

            @Override
            public void onSuccess(HttpClientEntity<WalletLogListEntity> response) {
                WalletLogListEntity logListEntity = response.getObj();
                if (logListEntity != null) {

                    // If count is positive but the list is null or empty, nothing changes and page
                    // is not advanced.
                    if (logListEntity.getCount() > 0) {
                        view.showContentLayout();

                        List<WalletLogEntity> list = logListEntity.getList();

                        if (list != null && list.size() > 0) {
                            //重新赋值
                            if (page == 1) {
                                view.showContentLayout();
                                view.refreshMyOrderListData(list);
                            } else {
                                //之前有数据
                                List<WalletLogEntity> currentInfoList = view.getCurrentInfoList();
                                if (currentInfoList == null) {
                                    currentInfoList = new ArrayList<>();
                                }
                                //数据追加
                                currentInfoList.addAll(list);
                                view.refreshMyOrderListData(currentInfoList);
                            }
                            page++;
                        }
                    } else {
                        //数据为0
                        view.showContentLayout();
                        // A count of zero clears the list, whatever page was requested.
                        view.refreshMyOrderListData(new ArrayList<WalletLogEntity>());
                    }
                } else {
                    view.showErrorLayout("数据异常");
                }
                // Reached on every success path so the refresh indicator always stops.
                view.onCompleteRefresh();
            }

            @Override
            public void onError(HttpClientEntity<WalletLogListEntity> response) {
                view.showErrorLayout(response.getMessage());
                view.onCompleteRefresh();
            }
        });
    }
}
