/*
 * Callback a detail screen implements to receive the loaded GoodsDetailEntity.
 */
package com.evnetro.view.business.goods.detail;

import com.evnetro.base.BaseSecondView;
import com.evnetro.entity.GoodsDetailEntity;

public interface GoodsDetailView extends BaseSecondView {
    public void getDetailSuccess(GoodsDetailEntity model);
}
