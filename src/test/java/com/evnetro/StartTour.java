/*
 * Demonstration run against the stub data in stubs/data. Like the system, it opens the launcher
 * activity from the package manager's launch intent, then builds whatever activity that one
 * starts. It clicks the five bottom tabs in order; for each tab it saves a PNG, prints the visible
 * texts and builds any activity the click started. At the end it prints every request the stub
 * server received. The two tests differ only in whether a user is saved first. Waiting uses fixed
 * rounds of frames and sleeps rather than conditions, because the output is printed, not asserted.
 */
package com.evnetro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnetro.entity.UserEntity;
import com.evnetro.stub.ApiServer;
import com.evnetro.utils.JsonAnalysis;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * 启动演示（README「Start the app」）：桩服务器读 stubs/data，像系统一样启动应用，
 * 依次点五个标签，打印每屏文字，把每屏画成 target/start/*.png；未登录一次、已登录一次。
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartTour extends AppTestCase {

    @Override
    protected File dataDir() {
        // Overrides the per-class folder, so both tests read the shared demo data.
        return new File("stubs/data");
    }

    @Test
    public void loggedOut() throws Exception {
        tour("out");
    }

    @Test
    public void loggedIn() throws Exception {
        // 与 login() 一样保存用户，带上登录接口返回的花谷字段
        UserEntity.saveUserInfo(JsonAnalysis.analysisJson("{\"token\":\"tk-1\",\"userInfo\":{\"id\":7,\"mobile\":\"13800138000\","
                + "\"nickname\":\"小花\",\"islands_id\":\"3\",\"is_new_user\":0,\"is_vip\":\"0\"}}", UserEntity.class));
        tour("in");
    }

    private void tour(String name) throws Exception {
        // 与系统一样：Application 由 manifest 建好，再按 PackageManager 的启动 Intent 打开启动界面
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // asSubclass throws ClassCastException if the launch component is not an Activity.
        Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity welcome = Robolectric.buildActivity(cls, launcher).setup().get();
        waitAnswers();
        // 启动页等开屏广告（广告桩不出广告），随即进入主界面
        Intent started = shadowOf(app()).getNextStartedActivity();
        System.out.println("=== " + name + " launcher " + cls.getSimpleName() + " -> " + started.getComponent().getShortClassName());
        // The main activity is built from the exact intent the welcome screen sent, so its extras
        // arrive as in a real start.
        Activity main = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        waitAnswers();
        int[] tabs = {R.id.llTab1, R.id.llTab2, R.id.llTab3, R.id.llTab4, R.id.llTab5};
        for (int i = 0; i < tabs.length; i++) {
            // Clearing first means the check below only sees a start caused by this tab's click.
            shadowOf(app()).clearNextStartedActivities();
            main.findViewById(tabs[i]).performClick();
            waitAnswers();
            started = shadowOf(app()).getNextStartedActivity();
            Activity shown = main;
            // If the click started an activity, that activity is built and recorded instead of the
            // main screen.
            if (started != null) {
                Class<? extends Activity> next = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                shown = Robolectric.buildActivity(next, started).setup().get();
                waitAnswers();
            }
            System.out.println("=== " + name + " tab " + (i + 1) + ": " + shown.getClass().getSimpleName());
            png(shown, new File("target/start/" + name + "-tab" + (i + 1) + ".png"));
            printTexts(shown.getWindow().getDecorView());
            // The extra activity is finished, with time to settle, before the next tab is clicked
            // on main.
            if (shown != main) {
                shown.finish();
                waitAnswers();
            }
        }
        System.out.println("=== " + name + " requests:");
        // Lists the requests of both the launch and the tab clicks, in the order the server
        // recorded them.
        for (ApiServer.Request r : sServer.requests()) {
            System.out.println(r);
        }
    }

    /** 等后台请求回来 */
    private void waitAnswers() throws InterruptedException {
        // Thirty rounds give at least 600 ms of real time (30 × 20 ms) and 480 ms of looper time
        // (30 × 16 ms).
        for (int i = 0; i < 30; i++) {
            frame();
            Thread.sleep(20);
        }
    }

    private static void printTexts(View view) {
        // Views that are hidden or have no visible area on screen are skipped together with their
        // whole subtree.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped, and newlines become spaces so each text prints on one line.
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("  " + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void png(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // 360 dp × 640 dp at xxhdpi (3×) gives 1080 × 1920 pixels, the size of the configured
        // screen.
        int w = 1080, h = 1920;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Creates target/start when it does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
