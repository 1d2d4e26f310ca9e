package com.evnetro.view.business.main.fragment.exchange.shop;

import com.evnetro.base.BaseSecondView;
import com.evnetro.entity.ChangeTopBannerAdInfo;
import com.evnetro.entity.search.SearchDetailEntity;

import java.util.List;

/**
 * description:兑换view接口
 */
public interface ExchangeView extends BaseSecondView{
    //刷新列表
    void refreshMyOrderListData(List<SearchDetailEntity> list);

    //获取当前的列表
    List<SearchDetailEntity> getCurrentInfoList();

    //刷新完毕
    void onCompleteRefresh();

    //获取广告位成功
    void getAdSuccess(ChangeTopBannerAdInfo obj);
}
