/*
 * Push target that ignores the push URI and starts the recharge activity from the given activity.
 */
package com.evnetro.push.page;

import android.app.Activity;
import android.net.Uri;

import com.evnetro.push.page.base.BasePushPage;
import com.evnetro.view.business.recharge.RechargeActivity;

/**
 * 账户充值页面跳转
 */
public class PushRechargePage implements BasePushPage {

    @Override
    public void gotoPage(Activity activity, Uri pushUri) {
        RechargeActivity.startThisActivity(activity);
    }

}
