/*
 * Shared helpers for goods-flow tests, built on the base test case's stub server, frame() and
 * waitFor polling. They launch or host screens and lay out views at a fixed phone size so
 * RecyclerView rows and touch gestures exist. A request is matched by counting its path before an
 * action and waiting for the count to rise. Dialog, popup, toast and started-activity lookups read
 * Robolectric's shadow records for the application.
 */
package com.evnetro.view.business.goods;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.entity.UserEntity;
import com.evnetro.stub.ApiServer;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.view.custom.ProgressDialogView;
import com.evnetro.view.business.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * 商品相关流程测试的公共方法
 */
public abstract class GoodsTestCase extends AppTestCase {

    /** 由启动器打开首页 */
    protected MainActivity launch() {
        // Uses the launcher intent of the app's own package, so MainActivity starts as if from the
        // home screen.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        frame();
        // Drops activities started during launch, so a later nextIntent() only sees what the test
        // itself triggers.
        shadowOf(app()).clearNextStartedActivities();
        return activity;
    }

    /** 已登录、还没加入花谷的用户（首页要读 islands_id） */
    protected void loginMember() {
        UserEntity.saveUserInfo(JsonAnalysis.analysisJson(
                "{\"token\":\"tk-1\",\"userInfo\":{\"id\":7,\"islands_id\":\"0\"}}", UserEntity.class));
    }

    /** 没有界面显示的 fragment：放进一个空 activity 里显示 */
    protected FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view exists before frame() runs and
        // the host is returned.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        frame();
        return activity;
    }

    /** 按手机屏幕大小排版 view 所在的窗口 */
    protected void layout(View view) {
        View root = view.getRootView();
        // EXACTLY specs of 1080 by 1920 give every view in the window a fixed size whatever
        // display Robolectric emulates.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** 列表第 position 行（等数据回来，排版后 RecyclerView 才建出行） */
    protected View row(RecyclerView list, int position) {
        // Layout is redone on every poll because RecyclerView creates child views only during
        // layout, and only once its adapter has data; position 0 needs at least one child.
        waitFor(() -> {
            layout(list);
            return list.getChildCount() > position;
        });
        // getChildAt counts attached children, which line up with adapter positions only while the
        // list has not scrolled.
        return list.getChildAt(position);
    }

    /** 在下拉刷新控件上向上拖，松手加载更多 */
    protected void pullUp(View refresh) {
        layout(refresh);
        int x = refresh.getWidth() / 2;
        int y = refresh.getHeight() / 2;
        // Down at the centre, moves 100 and then 1000 pixels upward, and release at the last
        // point; on a 1920 height y goes 960, 860, -40, -40.
        int[] moves = {y, y - 100, y - 1000, y - 1000};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < moves.length; i++) {
            // Each event uses the current uptime as both its down time and its event time.
            long now = SystemClock.uptimeMillis();
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], x, moves[i], 0));
        }
    }

    /** 等 path 在已有 before 次之后的新请求 */
    protected ApiServer.Request waitRequest(String path, int before) {
        // before is a count taken earlier, so a request sent before that point never ends the
        // wait; one frame() runs before the latest matching request is returned.
        waitFor(() -> count(path) > before);
        frame();
        return sServer.last(path);
    }

    /** 点击 view，等 path 的下一次请求 */
    protected ApiServer.Request clickAndWait(View view, String path) {
        // Counting before the click keeps an older request to the same path from being returned as
        // this one.
        int before = count(path);
        view.performClick();
        return waitRequest(path, before);
    }


    /** 在 root 里找显示 text 的 view */
    protected View find(View root, String text) {
        // Depth-first, with children in index order. The first TextView, subclasses included,
        // whose whole text equals text wins. Returns null when nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected View popup() {
        // Content of the newest popup; with no popup shown yet the call on window throws
        // NullPointerException.
        PopupWindow window = shadowOf(app()).getLatestPopupWindow();
        return window.getContentView();
    }

    /** 等带加载框的请求都回来（加载框都关了） */
    protected void idle() {
        waitFor(() -> {
            // Done when no shown ProgressDialogView is still showing; with no dialogs at all it
            // returns on the first poll.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof ProgressDialogView && dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** 最近显示的确认框（CustomDialog），没有时为null */
    protected Dialog confirmDialog() {
        Dialog found = null;
        // Keeps overwriting found, so the last match in shown order, the newest dialog with a
        // positive button, is returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.tvDialogPositive) != null) {
                found = dialog;
            }
        }
        return found;
    }

    /** 等到显示这条提示 */
    protected void assertToast(String expected) {
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 等到 root 里 id 的文字成为 expected */
    protected void waitText(View root, int id, String expected) {
        waitFor(() -> expected.equals(text(root, id)));
    }

    protected Intent nextIntent() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** 等应用启动下一个界面 */
    protected Intent waitIntent() {
        // The one-element array lets the lambda keep the intent it took. nextIntent() removes that
        // intent from the queue, so the caller gets the same one the wait saw.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextIntent()) != null);
        return started[0];
    }
}
