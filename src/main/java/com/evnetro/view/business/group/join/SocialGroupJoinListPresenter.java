/*
 * Loads the group list page by page for one status and drives one SocialGroupJoinListView. The
 * page field is the shared state: pull-down sets it to 1 and shows the loading layout, load-more
 * reuses its current value, and each success that returns rows advances it. Page-one results
 * replace the shown rows, and later pages are appended to the view's current list. Every response,
 * success or error, ends with onCompleteRefresh.
 */
package com.evnetro.view.business.group.join;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.group.join.list.GroupJoinItemEntity;
import com.evnetro.entity.group.join.list.GroupJoinListEntity;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取加入花谷列表 Presenter
 */
public class SocialGroupJoinListPresenter extends BasePresenter {

    private SocialGroupJoinListModel mModel;

    /**
     * Next page number to request: set to 1 by pull-down and increased by one after each success
     * that returns rows.
     */
    private int page;
    private final String mStatus;

    public SocialGroupJoinListPresenter(Context context, String status) {
        super(context);

        mModel = new SocialGroupJoinListModel(context);
        mStatus = status;
    }

    /**
     * 加载更多花谷
     */
    public void getMyOrderListLoadMore(String keyword, SocialGroupJoinListView mView){
        // Skips the loading layout, so the rows already shown stay visible while the next page
        // loads.
        getMyOrderList(keyword, mView);
    }

    /**
     * 刷新花谷列表
     */
    public void getMyOrderListPullDown(String keyword, SocialGroupJoinListView mView){
        page = 1;

        //显示进度条布局
        mView.showLoadingLayout();

        getMyOrderList(keyword, mView);
    }

    /**
     * 获取花谷列表
     */
    private void getMyOrderList(String keyword, final SocialGroupJoinListView mView){
        // Requests 20 rows per page, with the page number sent as a string.
        mModel.groupJoinList(mStatus, keyword, page + "", "20", new HttpRequestCallBack(mContext, TypeToken.get(GroupJoinListEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                GroupJoinListEntity dataEntity = (GroupJoinListEntity) entity.getObj();

                if (dataEntity != null) {
                    // A total above zero switches to the content layout; a total of zero or less
                    // switches to the no-data layout.
                    if (dataEntity.getTotal() > 0){
                        mView.showContentLayout();

                        List<GroupJoinItemEntity> list = dataEntity.getList();
                        // When the total is positive but this page is empty, the shown rows and
                        // the page counter stay unchanged, so pulling up past the last page
                        // changes nothing.
                        if (list != null && list.size() > 0) {
                            // Example: after page 1 loads, page becomes 2; a pull-up then requests
                            // page 2, appends its rows, and page becomes 3.
                            if (page == 1){
                                mView.showContentLayout();
                                mView.refreshMyOrderListData(list);
                            } else {
                                //获取当前本地list
                                List<GroupJoinItemEntity> dataList = mView.getCurrentInfoList();
                                if(dataList==null){
                                    dataList = new ArrayList<>();
                                }
                                // Appends in place to the list the view returns, which is the
                                // adapter's own list, and then hands that list back for redraw.
                                dataList.addAll(list);
                                mView.refreshMyOrderListData(dataList);
                            }
                            page += 1;
                        }
                    } else {
                        mView.showNoDataLayout();
                    }
                }else {
                    // A response with no data object is shown as an error with a fixed message.
                    mView.showErrorLayout("数据异常");
                }
                //完成刷新操作
                mView.onCompleteRefresh();
            }

            @Override
            public void onError(HttpClientEntity entity) {
                //显示异常布局
                mView.showErrorLayout(entity.getMessage());
                // Ends the pull-to-refresh state on failure as well, so the spinner does not stay
                // visible.
                mView.onCompleteRefresh();
            }
        });
    }
}
