/*
 * Common contract letting the factory hand back any navigation target for a push.
 */
package com.evnetro.push.page.base;

import android.app.Activity;
import android.net.Uri;

public interface BasePushPage {

    void gotoPage(Activity activity, Uri pushUri);
}
