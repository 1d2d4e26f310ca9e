/*
 * Callbacks the presenter uses to replace the product list, read it back when appending, and end
 * pulling.
 */
package com.evnetro.view.business.group.product.shop;

import com.evnetro.base.BaseSecondView;
import com.evnetro.entity.TkItemEntity;

import java.util.List;

public interface SearchIslandShopView extends BaseSecondView {

    void refreshMyOrderListData(List<TkItemEntity> list);

    List<TkItemEntity> getCurrentInfoList();

    void onCompleteRefresh();
}
