/*
 * Connects HomeView to the home screen's network requests. Most methods build an
 * HttpRequestCallBack with a TypeToken for the expected reply class and send it through HomeModel.
 * On success they cast the parsed object and pass it to the matching HomeView method. On error
 * they either do nothing or show the message as a short toast. The keyword goods search keeps a
 * page counter shared by the pull-down and load-more calls, and that counter decides whether a
 * reply replaces or extends the list on screen.
 */
package com.evnetro.view.business.main.fragment.home;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.ArticletListEntity;
import com.evnetro.entity.CheckIsShowDialogEntity;
import com.evnetro.entity.CronTimeListEntity;
import com.evnetro.entity.DailyTokenListEntity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.IslandKeywordListEntity;
import com.evnetro.entity.LastMessageListEntity;
import com.evnetro.entity.PlatformAdInfo;
import com.evnetro.entity.TkItemEntity;
import com.evnetro.entity.TkItemListEntity;
import com.evnetro.entity.TkRecommendBannerListEntity;
import com.evnetro.entity.TkRecommendGoodsListEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends BasePresenter {
    private HomeModel mModel;
    /**
     * Next page for the keyword search: reset to 1 by a pull-down and advanced only after a
     * non-empty page arrives.
     */
    private int page = 1;

    /**
     * Each presenter owns its own HomeModel, built from the same context.
     */
    public HomePresenter(Context context) {
        super(context);
        mModel = new HomeModel(context);
    }

    public void getHomeAds(final HomeView mHomeView) {
        // The cast in onSuccess relies on this token naming the same class, PlatformAdInfo.
        TypeToken<PlatformAdInfo> typeToken = TypeToken.get(PlatformAdInfo.class);
        mModel.getAds(new HttpRequestCallBack(mContext, typeToken, false) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                PlatformAdInfo entity = (PlatformAdInfo) httpClientEntity.getObj();
                mHomeView.getAdSuccess(entity);
            }

            // Ad failures produce no message: onError is empty.
            @Override
            public void onError(HttpClientEntity httpClientEntity) {
            }
        }.setIsShowException(false));
    }

    public void checkIsShowDialog(final HomeView mHomeView) {
        TypeToken<CheckIsShowDialogEntity> typeToken = TypeToken.get(CheckIsShowDialogEntity.class);
        mModel.checkIsShowDialog(new HttpRequestCallBack(mContext, typeToken, false) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                CheckIsShowDialogEntity entity = (CheckIsShowDialogEntity) httpClientEntity.getObj();
                // Only an is_dialog value of exactly "1" opens the dialog; any other string does
                // nothing.
                if (entity.getIs_dialog().equals("1")) {
                    mHomeView.showOldUserADDialog(entity);
                }
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
            }
        }.setIsShowException(false));
    }

    public void getTkRecommendGoodsList(final HomeView homeView) {
        TypeToken<TkRecommendGoodsListEntity> typeToken = TypeToken.get(TkRecommendGoodsListEntity.class);
        mModel.getTkRecommendGoodsList(new HttpRequestCallBack(mContext, typeToken, false) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                TkRecommendGoodsListEntity entity = (TkRecommendGoodsListEntity) httpClientEntity.getObj();
                homeView.getTkRecommendGoodsList(entity);
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                // Unlike the ad and dialog requests, goods-list failures show the server message
                // as a toast.
                ToastUtil.showShort(httpClientEntity.getMessage());
            }
        }.setIsShowException(false));
    }

    public void getTkRecommendBannerList(final HomeView homeView) {
        TypeToken<TkRecommendBannerListEntity> typeToken = TypeToken.get(TkRecommendBannerListEntity.class);
        mModel.getTkRecommendBannerList(new HttpRequestCallBack(mContext, typeToken, true) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                TkRecommendBannerListEntity entity = (TkRecommendBannerListEntity) httpClientEntity.getObj();
                homeView.getTkRecommendBannerList(entity);
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                ToastUtil.showShort(httpClientEntity.getMessage());
            }
        }.setIsShowException(false));
    }

    public void getDailyTokenList(final HomeView homeView) {
        // With no UserEntity instance, no request is sent and the view receives no callback at
        // all.
        if (UserEntity.getInstance() == null) {
            return;
        }
        TypeToken<DailyTokenListEntity> typeToken = TypeToken.get(DailyTokenListEntity.class);
        mModel.getDailyTokenList(new HttpRequestCallBack(mContext, typeToken, true) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                DailyTokenListEntity entity = (DailyTokenListEntity) httpClientEntity.getObj();
                homeView.getTokenList(entity);
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                ToastUtil.showShort(httpClientEntity.getMessage());
            }
        });
    }

    public void getTkKeywordList(final HomeView homeView) {
        TypeToken<IslandKeywordListEntity> typeToken = TypeToken.get(IslandKeywordListEntity.class);
        mModel.getTkKeywordList(new HttpRequestCallBack(mContext, typeToken, true) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                IslandKeywordListEntity entity = (IslandKeywordListEntity) httpClientEntity.getObj();
                homeView.getTkKeywordList(entity);
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                ToastUtil.showShort(httpClientEntity.getMessage());
            }
        });
    }

    public void getLastMessage(final HomeView homeView) {
        TypeToken<LastMessageListEntity> typeToken = TypeToken.get(LastMessageListEntity.class);
        mModel.getLastMessage(new HttpRequestCallBack(mContext, typeToken, false) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                LastMessageListEntity entity = (LastMessageListEntity) httpClientEntity.getObj();
                homeView.getLastMessageSuccess(entity);
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                ToastUtil.showShort(httpClientEntity.getMessage());
            }
        });
    }

    public void getArticlet(final HomeView homeView) {
        TypeToken<ArticletListEntity> typeToken = TypeToken.get(ArticletListEntity.class);
        // The article category is fixed inside HomeModel; this callback only forwards the parsed
        // list.
        mModel.getArticlet(new HttpRequestCallBack(mContext, typeToken, false) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                ArticletListEntity entity = (ArticletListEntity) httpClientEntity.getObj();
                homeView.getArticletMessageSuccess(entity);
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                ToastUtil.showShort(httpClientEntity.getMessage());
            }
        });
    }

    public void getIslandLastMessage(final HomeView homeView) {
        // Stricter than getDailyTokenList: a UserEntity with an empty token also skips the
        // request.
        if (UserEntity.getInstance() == null || TextUtils.isEmpty(UserEntity.getInstance().getToken())) {
            return;
        }

        TypeToken<LastMessageListEntity> typeToken = TypeToken.get(LastMessageListEntity.class);
        // Shares the LastMessageListEntity reply type with getLastMessage but reports to a
        // different view method.
        mModel.getIslandLastMessage(new HttpRequestCallBack(mContext, typeToken, false) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                LastMessageListEntity entity = (LastMessageListEntity) httpClientEntity.getObj();
                homeView.getIslandLastMessageSuccess(entity);
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                ToastUtil.showShort(httpClientEntity.getMessage());
            }
        });
    }

    /**
     * Load-more reuses the current page, which the last non-empty reply has already advanced.
     */
    public void getMyOrderListLoadMore(String keyword, HomeView view) {
        getMyOrderList(keyword, view);
    }

    public void getMyOrderListPullDown(String keyword, HomeView view) {
        // Pull-down restarts at page 1 so the reply replaces the list instead of extending it.
        page = 1;
        getMyOrderList(keyword, view);
    }

    private void getMyOrderList(String keyword, final HomeView view) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("keyword", keyword);
        // searchSource is fixed to homeTkKeyword for every search started from here.
        client.addParam("searchSource", "homeTkKeyword");
        // The island parameter is sent only when a UserEntity instance exists.
        if (UserEntity.getInstance() != null) {
            client.addParam("island", UserEntity.getInstance().getUserInfo().getIslands_id());
        }
        // pageNum is the counter as text, so page 3 sends "3".
        client.addParam("pageNum", "" + page);
        HttpRequestCallBack httpRequestCallBack = new HttpRequestCallBack(mContext, TypeToken.get(TkItemListEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                TkItemListEntity entity = (TkItemListEntity) httpClientEntity.getObj();
                if (entity != null) {
                    List<TkItemEntity> itemInfoList = entity.getItemList();
                    if (itemInfoList != null && itemInfoList.size() > 0) {
                        // page is read when the reply arrives, not when the request was sent; on
                        // page 1 the new items replace whatever the view shows.
                        if (page == 1) {
                            view.refreshMyOrderListData(itemInfoList);
                        } else {
                            // On later pages, addAll changes the list object the view returned, or
                            // a new list if it returned null, and that whole list is handed back.
                            // For example, 20 shown plus 20 new sends 40.
                            List<TkItemEntity> infoList = view.getCurrentInfoList();
                            if (infoList == null) {
                                infoList = new ArrayList<TkItemEntity>();
                            }
                            infoList.addAll(itemInfoList);
                            view.refreshMyOrderListData(infoList);
                        }
                        // Because the page advances only here, an empty or failed load-more asks
                        // for the same page next time.
                        page++;
                    } else if (page == 1) { //新关键字没有商品：清掉上一次的结果
                        // itemInfoList is null or empty at this point, and that is what the view
                        // receives.
                        view.refreshMyOrderListData(itemInfoList);
                    }
                }
                // Every success ends here, including a null entity or an empty later page where no
                // list update is sent; onError makes the same call.
                view.onCompleteRefresh();
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                view.onCompleteRefresh();
            }
        };
        client.send(NetApi.TK.GET_ITEM_LIST, httpRequestCallBack);
    }

    public void getCronTime(final HomeView homeView) {
        TypeToken<CronTimeListEntity> typeToken = TypeToken.get(CronTimeListEntity.class);
        // Unlike the other calls, this request is sent from a ClientFactory client directly rather
        // than through HomeModel, and failures are silent.
        NetClient client = ClientFactory.getInstance();
        client.send(NetApi.URL.GET_CRON_TIME, new HttpRequestCallBack(mContext, typeToken, false) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                CronTimeListEntity obj = (CronTimeListEntity) httpClientEntity.getObj();
                // Only the string list inside the reply reaches the view.
                List<String> list = obj.getList();
                homeView.cronTime(list);
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
            }
        }.setIsShowException(false));
    }
}
