/*
 * Push target that ignores the push URI and opens the main screen on its TAB_3 tab with an extra
 * argument of 1.
 */
package com.evnetro.push.page;

import android.app.Activity;
import android.net.Uri;

import com.evnetro.push.page.base.BasePushPage;
import com.evnetro.view.business.main.MainActivity;

/**
 * 电话充值
 */
public class PushPhoneCardRechargePage implements BasePushPage {

    @Override
    public void gotoPage(Activity activity, Uri pushUri) {
        MainActivity.startThisActivity(activity, MainActivity.TAB_3, 1);
    }
}
