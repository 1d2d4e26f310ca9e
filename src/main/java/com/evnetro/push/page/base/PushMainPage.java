/*
 * Fallback push target whose gotoPage does nothing with either argument.
 */
package com.evnetro.push.page.base;

import android.app.Activity;
import android.net.Uri;

public class PushMainPage implements BasePushPage {

    @Override
    public void gotoPage(Activity activity, Uri pushUri) {

    }
}
