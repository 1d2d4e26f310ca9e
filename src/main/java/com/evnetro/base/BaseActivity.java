/*
 * Base activity that tracks whether the app as a whole is in the foreground through one static
 * flag shared by every subclass. Pause and stop call onBackground and clear the flag when the app
 * is no longer in front or the screen is locked. Resume sets the flag and calls onForeGround,
 * which checks the clipboard, only on the background-to-foreground transition. Pause and resume
 * are also forwarded to analytics.
 */
package com.evnetro.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.evnetro.manager.CheckClipboardManager;
import com.evnetro.utils.Util;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity {
    protected Context mContext;
    /**
     * Starts true, so the first launch does not count as a return to the foreground; it is
     * separate from the flag in BaseSwipeActivity.
     */
    private static boolean isActive = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    public static boolean isActive() {
        return isActive;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires only when coming back from the background while the screen is unlocked.
        if (!isActive && Util.isAppOnForeground(this)) {
            boolean keyguard = Util.isKeyguard(this);
            if (!keyguard) {
                BaseActivity.isActive = true;
                onForeGround();
            }
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // checkAppBackground does not test the flag, so onBackground can run on both pause and
        // stop of the same activity.
        checkAppBackground();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        checkAppBackground();
    }

    /**
     * 检查是否应用后台运行
     */
    private void checkAppBackground() {
        if (!Util.isAppOnForeground(this)
                || Util.isKeyguard(this)) {
            onBackground();
            BaseActivity.isActive = false;
        }
    }

    /**
     * 应用退到后台
     */
    protected void onBackground() {

    }

    /**
     * 应用返回前台
     */
    protected void onForeGround() {
        CheckClipboardManager.checkClipboard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void setSwipeBackEnable(boolean enable) {

    }
}
