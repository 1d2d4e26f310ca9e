package com.evnetro.view.business.main;

import android.content.Intent;

import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.view.business.login.CheckMemberActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    private MainActivity launch() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        frame();
        return activity;
    }

    @Test
    public void loggedOutMyTabLeadsToLoginEntry() {
        MainActivity activity = launch();
        shadowOf(app()).clearNextStartedActivities();
        activity.findViewById(R.id.llTab5).performClick();
        next(CheckMemberActivity.class);
        assertEquals(MainActivity.TAB_1, activity.noScrollViewPager.getCurrentItem());
    }
}
