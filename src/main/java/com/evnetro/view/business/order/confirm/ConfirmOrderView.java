/*
 * Success callbacks the presenter invokes with parsed entities; loading, content and error layout
 * methods come from BaseSecondView.
 */
package com.evnetro.view.business.order.confirm;

import com.evnetro.base.BaseSecondView;
import com.evnetro.entity.PayTypeListEntity;
import com.evnetro.entity.confirm.ConfirmOrderEntity;
import com.evnetro.entity.confirm.MakeOrderEntity;

public interface ConfirmOrderView extends BaseSecondView {
    void getConfirmOrderSuccess(ConfirmOrderEntity obj);

    void makeOrderSuccess(MakeOrderEntity obj);

    void getPayTypeListSuccess(PayTypeListEntity obj);
}
