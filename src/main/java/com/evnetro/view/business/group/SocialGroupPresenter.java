/*
 * Drives the social group page, with each method firing one SocialGroupModel request and reacting
 * in its callback. groupDetail toggles the view's loading, content and error layouts, while
 * groupDetailNoLoading updates the view without a loading state. Allotting elements and switching
 * quick transfer post a RefreshGroupDetailEvent on the default EventBus instead of calling the
 * view. Quitting refreshes account data and opens MainActivity. Buying or transferring opens
 * PayIslandActivity with the order number taken from the response.
 */
package com.evnetro.view.business.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.group.GroupDetailEntity;
import com.evnetro.event.RefreshGroupDetailEvent;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.view.business.main.MainActivity;
import com.evnetro.view.business.pay.island.PayIslandActivity;
import com.evnetro.view.common.BackgroundTask;
import com.evnetro.view.common.BasePresenter;

import org.greenrobot.eventbus.EventBus;

public class SocialGroupPresenter extends BasePresenter {

    private final SocialGroupModel mModel;

    public SocialGroupPresenter(Context context) {
        super(context);
        mModel = new SocialGroupModel(context);
    }

    public void groupDetail(String islandId, SocialGroupView mView) {
        // The loading layout is shown first. On error the message carries the response code in
        // brackets, so code 500 gives the retry text ending in "[500]".
        mView.showLoadingLayout();
        mModel.groupDetail(islandId, new HttpRequestCallBack(mContext, TypeToken.get(GroupDetailEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                mView.showContentLayout();
                GroupDetailEntity groupEntity = (GroupDetailEntity) entity.getObj();
                mView.getGroupDetailSuccess(groupEntity);
            }

            @Override
            public void onError(HttpClientEntity entity) {
                mView.showErrorLayout("网络出现错误，请重试["+entity.getCode()+"]");
            }
        }.setIsShowException(false));
    }


    /**
     * Same request and success path as groupDetail, but it never shows the loading layout and its
     * onError is empty, so a failed reload leaves the page showing whatever it had.
     */
    public void groupDetailNoLoading(String islandId, SocialGroupView mView) {
        mModel.groupDetail(islandId, new HttpRequestCallBack(mContext, TypeToken.get(GroupDetailEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                mView.showContentLayout();
                GroupDetailEntity groupEntity = (GroupDetailEntity) entity.getObj();
                mView.getGroupDetailSuccess(groupEntity);
            }

            @Override
            public void onError(HttpClientEntity entity) {
            }
        }.setIsShowException(false));
    }

    /**
     * 退出社群
     * @param islandId
     * @param view
     */
    public void groupQuit(String islandId, SocialGroupView view) {
        // Unlike the detail calls, this callback gets no TypeToken, and onSuccess reads nothing
        // from the entity; success is used only as a signal to leave.
        mModel.groupQuit(islandId, new HttpRequestCallBack(mContext,true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                //更新账户信息
                BackgroundTask.getBackgroundTask().queryAccountDetail();
                //返回至主页
                MainActivity.startThisActivity(SocialGroupPresenter.this.mContext);
            }

            @Override
            public void onError(HttpClientEntity entity) {
            }
        });
    }

    /**
     * 元素一键分配
     * @param islandId
     * @param view
     */
    public void allotElement(String islandId, SocialGroupView view) {
        mModel.allotElement(islandId, new HttpRequestCallBack(mContext,true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                //刷新群详情
                EventBus.getDefault().post(new RefreshGroupDetailEvent());
            }

            @Override
            public void onError(HttpClientEntity entity) {
            }
        });
    }

    /**
     * 开启或关闭 快速转让
     * @param type
     * @param islandId
     * @param view
     */
    public void transferSwitch(int type, String islandId, SocialGroupView view) {
        // Type 1 opens quick transfer; any other value, including 0 or 2, sends the cancel
        // request.
        if (type == 1) {
            //开启快速转让
            mModel.openTransfer(islandId, new HttpRequestCallBack(mContext,true) {
                @Override
                public void onSuccess(HttpClientEntity entity) {
                    //刷新群详情
                    EventBus.getDefault().post(new RefreshGroupDetailEvent());
                }

                @Override
                public void onError(HttpClientEntity entity) {
                }
            });
        } else {
            //取消快速转让
            mModel.cancelTransfer(islandId, new HttpRequestCallBack(mContext,true) {
                @Override
                public void onSuccess(HttpClientEntity entity) {
                    //刷新群详情
                    EventBus.getDefault().post(new RefreshGroupDetailEvent());
                }

                @Override
                public void onError(HttpClientEntity entity) {
                }
            });
        }
    }

    /**
     * 岛屿购买
     * @param type
     * @param islandId
     */
    public void buyGroup(int type, String islandId) {
        // Only types 1 and 2 send a request, and any other type does nothing. Both branches end on
        // the same payment page.
        if (type == 1) {
            //购买
            mModel.purchaseIsland(islandId, new HttpRequestCallBack(mContext,true) {
                @Override
                public void onSuccess(HttpClientEntity entity) {
                    // This callback has no TypeToken, so the order number is read from the raw
                    // JSON data under the key order_no and cast to String.
                    String orderNo = (String) JsonAnalysis.analysisJsonByDataKey(entity.getJsonData(), TypeToken.get(String.class).getType(), "order_no");
                    //跳转购买页面
                    PayIslandActivity.startThisActivity(orderNo, SocialGroupPresenter.this.mContext);
                }

                @Override
                public void onError(HttpClientEntity entity) {
                }
            });
        } else if (type == 2) {
            //转让
            mModel.transferIsland(islandId, new HttpRequestCallBack(mContext,true) {
                @Override
                public void onSuccess(HttpClientEntity entity) {
                    // Same extraction as the purchase branch; the transfer's order number goes to
                    // the same PayIslandActivity entry point.
                    String orderNo = (String) JsonAnalysis.analysisJsonByDataKey(entity.getJsonData(), TypeToken.get(String.class).getType(), "order_no");
                    //跳转转让页面(与购买相同)
                    PayIslandActivity.startThisActivity(orderNo, SocialGroupPresenter.this.mContext);
                }

                @Override
                public void onError(HttpClientEntity entity) {
                }
            });
        }
    }
}
