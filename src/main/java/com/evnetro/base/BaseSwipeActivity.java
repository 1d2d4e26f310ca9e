/*
 * Activity base with the same app-wide foreground and background tracking as BaseActivity, kept in
 * a separate static flag, plus an edge swipe-to-go-back gesture. The swipe helper is built and
 * configured before super.onCreate, and every back action is routed through it: a completed swipe
 * calls swipeBackward, and a back press calls backward unless a slide is in progress. Subclasses
 * get swipe-back by default because isSupportSwipeBack returns true.
 */
package com.evnetro.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.evnetro.R;
import com.evnetro.manager.CheckClipboardManager;
import com.evnetro.utils.Util;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseSwipeActivity extends FragmentActivity implements BGASwipeBackHelper.Delegate {
    protected Context mContext;
    private BGASwipeBackHelper mSwipeBackHelper;
    /**
     * Shared by all BaseSwipeActivity subclasses and independent of BaseActivity.isActive, so the
     * two hierarchies track foreground state separately.
     */
    private static boolean isActive = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the helper exists before any subclass calls
        // setContentView.
        initSwipeBackFinish();
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    public static boolean isActive() {
        return isActive;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls onForeGround only on a return from the background while the screen is unlocked.
        if (!isActive && Util.isAppOnForeground(this)) {
            boolean keyguard = Util.isKeyguard(this);
            if (!keyguard) {
                BaseSwipeActivity.isActive = true;
                onForeGround();
            }
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Checked on both pause and stop; onBackground runs each time the condition holds.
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
            BaseSwipeActivity.isActive = false;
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

    /**
     * Enables left-edge-only swiping with a shadow whose alpha fades with the distance slid;
     * releasing after sliding past 0.3 of the distance completes the back action.
     */
    private void initSwipeBackFinish() {

        mSwipeBackHelper = new BGASwipeBackHelper(this, this);
        // 设置滑动返回是否可用
        mSwipeBackHelper.setSwipeBackEnable(true);
        // 设置是否仅仅跟踪左侧边缘的滑动返回
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        // 设置是否是微信滑动返回样式
        mSwipeBackHelper.setIsWeChatStyle(true);
        // 设置阴影资源 id
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        // 设置是否显示滑动返回的阴影效果
        mSwipeBackHelper.setIsNeedShowShadow(true);
        // 设置阴影区域的透明度是否根据滑动的距离渐变
        mSwipeBackHelper.setIsShadowAlphaGradient(true);
        // 设置触发释放后自动滑动返回的阈值
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);
        // 设置底部导航条是否悬浮在内容上
        mSwipeBackHelper.setIsNavigationBarOverlap(false);
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // Called once a swipe has completed; the helper then performs the back navigation.
        mSwipeBackHelper.swipeBackward();

    }

    @Override
    public void onBackPressed() {
        // 正在滑动返回的时候取消返回按钮事件
        if (mSwipeBackHelper.isSliding()) {
            return;
        }
        // The helper closes the activity instead of super.onBackPressed.
        mSwipeBackHelper.backward();
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }
}
