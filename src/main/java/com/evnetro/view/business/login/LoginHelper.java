/*
 * Both overloads forward to CheckMemberActivity.startThisActivity, so login always begins at that
 * screen.
 */
package com.evnetro.view.business.login;

import android.app.Activity;
import android.content.Context;

public class LoginHelper {
    public static void login(Context mContext) {
        CheckMemberActivity.startThisActivity(mContext);
    }

    public static void login(Activity mContext) {
        CheckMemberActivity.startThisActivity(mContext);
    }
}
