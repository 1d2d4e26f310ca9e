/*
 * Callbacks the shop presenter uses to deliver categories and goods pages, to stop the refresh
 * animation, and to read back the list already shown so that a new page can be appended to it.
 */
package com.evnetro.view.business.main.fragment.shop;

import com.evnetro.base.BaseSecondView;
import com.evnetro.entity.category.CategoryList;
import com.evnetro.entity.search.SearchDetailEntity;

import java.util.List;

public interface ShopView extends BaseSecondView{
    /**
     * 分类列表请求成功
     * @param categoryList 分类列表
     */
    void getCategoryListSuccess(List<CategoryList> categoryList);
    /**
     * 完成刷新
     */
    void onCompleteRefresh();
    /**
     * 网络请求成功后刷新列表数据
     *
     * @param searchDetailList 列表数据
     */
    void refreshMyOrderListData(List<SearchDetailEntity> searchDetailList);
    /**
     * 从网络请求成功后，获取当前已经有的数据
     *
     * @return 当前已经有的列表数据
     */
    List<SearchDetailEntity> getCurrentInfoList();
}
