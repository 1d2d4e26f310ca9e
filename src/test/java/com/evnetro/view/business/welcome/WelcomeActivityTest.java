/*
 * Starts whichever activity the launcher intent names and checks the launch path. That activity
 * requests the splash ad with code start_web_ads, then MainActivity opens and the first activity
 * finishes.
 */
package com.evnetro.view.business.welcome;

import android.app.Activity;
import android.content.Intent;

import com.evnetro.AppTestCase;
import com.evnetro.view.business.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** K1 启动页：开屏广告（头条桩不出广告）加载出错后进入首页 */
public class WelcomeActivityTest extends AppTestCase {

    @Test
    public void launcherShowsSplashAdThenMain() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The entry class is read from the launcher intent rather than named, so the test follows
        // whichever activity is the app's entry point.
        Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity welcome = Robolectric.buildActivity(cls, launcher).setup().get();
        assertEquals("start_web_ads", waitRequest("/Index/getThirdAdsByCode").params.get("code"));
        next(MainActivity.class);
        assertTrue(welcome.isFinishing());
    }
}
