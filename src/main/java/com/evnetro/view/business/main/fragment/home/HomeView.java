/*
 * Callbacks HomePresenter uses to hand parsed replies to the home screen, plus two hooks its paged
 * keyword search needs.
 */
package com.evnetro.view.business.main.fragment.home;

import com.evnetro.entity.ArticletListEntity;
import com.evnetro.entity.CheckIsShowDialogEntity;
import com.evnetro.entity.DailyTokenListEntity;
import com.evnetro.entity.IslandKeywordListEntity;
import com.evnetro.entity.LastMessageListEntity;
import com.evnetro.entity.PlatformAdInfo;
import com.evnetro.entity.TkItemEntity;
import com.evnetro.entity.TkRecommendBannerListEntity;
import com.evnetro.entity.TkRecommendGoodsListEntity;

import java.util.List;

public interface HomeView {
    void getTokenList(DailyTokenListEntity entity);

    void showOldUserADDialog(CheckIsShowDialogEntity entity);

    void getAdSuccess(PlatformAdInfo entity);

    void getArticletMessageSuccess(ArticletListEntity entity);

    void getTkRecommendGoodsList(TkRecommendGoodsListEntity entity);

    void getTkRecommendBannerList(TkRecommendBannerListEntity entity);

    void getLastMessageSuccess(LastMessageListEntity entity);

    void getIslandLastMessageSuccess(LastMessageListEntity entity);

    void getTkKeywordList(IslandKeywordListEntity entity);

    /**
     * Receives the full list to display, already merged by the presenter on later pages; on a
     * first page with no items it may be null or empty.
     */
    void refreshMyOrderListData(List<TkItemEntity> itemInfoList);

    /**
     * Supplies the list that later pages are appended to in place.
     */
    List<TkItemEntity> getCurrentInfoList();

    /**
     * Called once each keyword search request finishes, whether it succeeded or failed.
     */
    void onCompleteRefresh();

    void cronTime(List<String> cronTimeList);
}
