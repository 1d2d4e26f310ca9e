/*
 * Hosts the app's five-tab main screen: one swipe-locked pager holds a home, event, exchange,
 * island and "my" fragment, and a row of tab buttons switches between them. onCreate builds the
 * pages and tab bar, then registers for bus events, runs a silent update check and a clipboard
 * check, and checks a device id once storage permission is settled. Tab clicks and new intents
 * both go through selectTab, which updates the tab highlight and moves the pager. The pager's
 * page-change callback then sets the status bar colour. Three of the tabs send a signed-out user
 * to login instead of switching.
 */
package com.evnetro.view.business.main;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnetro.R;
import com.evnetro.base.BaseActivity;
import com.evnetro.base.BaseFragment;
import com.evnetro.entity.UserEntity;
import com.evnetro.event.AdEvent;
import com.evnetro.event.LoginFinishEvent;
import com.evnetro.event.ShowShade1Event;
import com.evnetro.event.ShowShade2Event;
import com.evnetro.manager.CheckClipboardManager;
import com.evnetro.manager.UpdateHelper;
import com.evnetro.permission.PermissionsActivity;
import com.evnetro.permission.PermissionsManager;
import com.evnetro.utils.DeviceIdUtils;
import com.evnetro.view.business.empty.AdEmptyActivity;
import com.evnetro.view.business.group.join.SocialGroupJoinListActivity;
import com.evnetro.view.business.login.LoginHelper;
import com.evnetro.view.business.main.fragment.event.EventFragment;
import com.evnetro.view.business.main.fragment.exchange.ParentExchangeFragment;
import com.evnetro.view.business.main.fragment.home.HomeFragment;
import com.evnetro.view.business.main.fragment.island.IslandFragment;
import com.evnetro.view.business.main.fragment.my.MyFragment;
import com.evnetro.view.custom.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {
    /**
     * Kept as a field so onNewIntent can pass a sub-page flag to the exchange page, which sits at
     * index TAB_3.
     */
    private ParentExchangeFragment exchangeFragment;

    ClipboardManager myClipboard;

    public NoScrollViewPager  noScrollViewPager;
    private TextView tvTab1, tvTab2, tvTab3,tvTab4,tvTab5;
    private ImageView ivTab1, ivTab2, ivTab3,ivTab4,ivTab5;


    /**
     * Pager positions of the five pages; they match the order the fragments are added in initView.
     */
    public final static int TAB_1 = 0;
    public final static int TAB_2 = 1;
    public final static int TAB_3 = 2;
    public final static int TAB_4 = 3;
    public final static int TAB_5 = 4;
    private View bgVideo;
    private IslandFragment islandFragment;


    /**
     * Opens the main screen with no extras, so onNewIntent falls back to page 0 and flag 0.
     */
    public static void startThisActivity(Context context) {
        Intent mIntent = new Intent(context, MainActivity.class);
        context.startActivity(mIntent);
    }

    public static void startThisActivity(Context context, int page) {
        startThisActivity(context, page, 0);
    }

    /**
     * The flag is only read when page equals TAB_3, where it is handed to the exchange fragment's
     * changePage.
     */
    public static void startThisActivity(Context context, int page, int flag) {
        Intent mIntent = new Intent(context, MainActivity.class);
        mIntent.putExtra("page", page);
        mIntent.putExtra("flag", flag);
        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_main);

        // Views must exist before the bus is registered, because bus handlers and tab selection
        // touch them.
        initView();
        EventBus.getDefault().register(this);
        UpdateHelper.getInstance().requestUpdateDataSilence(this);

        CheckClipboardManager.checkClipboard(this);

        // The device id check runs whether permission is granted or refused, so both callbacks
        // call checkDeviceId; if nothing is missing it runs at once.
        if (PermissionsManager.getInstance().isLackPermissions(PermissionsManager.requestReadWriteStorage())) {
            String[] permissions = PermissionsManager.getInstance().lackPermissions(PermissionsManager.requestReadWriteStorage());
            PermissionsActivity.startActivityForResult(this, 0x9999, new PermissionsActivity.PermissionRequestCallBack() {
                @Override
                public void success() {
                    checkDeviceId();
                }

                @Override
                public void failure() {
                    checkDeviceId();
                }
            }, permissions);
        }else {
            checkDeviceId();
        }
    }

    private void checkDeviceId() {
        DeviceIdUtils.buildID(this).check();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so getIntent below reads the new extras rather
        // than the ones the activity was first started with.
        setIntent(intent);
        int page = getIntent().getIntExtra("page", 0);
        int flag = getIntent().getIntExtra("flag", 0);
        // The exchange page is told its sub-page before the pager switches to it; a missing flag
        // extra gives 0.
        if (page==TAB_3){
            exchangeFragment.changePage(flag);
        }
        selectTab(page);
    }

    @Override
    protected void onForeGround() {
        super.onForeGround();
    }

    private void initView() {
        List<BaseFragment> list = new ArrayList<>();
        HomeFragment fragment = new HomeFragment();
        list.add(fragment);
        EventFragment eventFragment = new EventFragment();
        eventFragment.setMainActivity(this);
        list.add(eventFragment);

        exchangeFragment = new ParentExchangeFragment();
        list.add(exchangeFragment);
        islandFragment = new IslandFragment();
        list.add(islandFragment);
        MyFragment myFragment = new MyFragment();
        list.add(myFragment);

        noScrollViewPager = findViewById(R.id.noScrollViewPager);
        noScrollViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(),list));
        // With the limit equal to the page count (5), no page is ever far enough from the current
        // one to be destroyed. The instances built here therefore stay live, and the
        // exchangeFragment field keeps pointing at the shown page.
        noScrollViewPager.setOffscreenPageLimit(list.size());
        noScrollViewPager.setCurrentItem(0);
        // Set here directly because setCurrentItem(0) runs before the page listener is added
        // below, so onPageSelected does not fire for the first page.
        Objects.requireNonNull(this).getWindow().setStatusBarColor(Color.parseColor("#333333"));

        noScrollViewPager.addOnPageChangeListener(this);

        tvTab1 = findViewById(R.id.tvTab1);
        tvTab2 = findViewById(R.id.tvTab2);
        tvTab3 = findViewById(R.id.tvTab3);
        tvTab4 = findViewById(R.id.tvTab4);
        tvTab5 = findViewById(R.id.tvTab5);
        ivTab1 = findViewById(R.id.ivTab1);
        ivTab2 = findViewById(R.id.ivTab2);
        ivTab3 = findViewById(R.id.ivTab3);
        ivTab4 = findViewById(R.id.ivTab4);
        ivTab5 = findViewById(R.id.ivTab5);
        bgVideo = findViewById(R.id.bgVideo);

        // Marks the first tab as selected so the bar agrees with the pager's starting page.
        selectTab(TAB_1);
        findViewById(R.id.llTab1).setOnClickListener(this);
        findViewById(R.id.llTab2).setOnClickListener(this);
        findViewById(R.id.llTab3).setOnClickListener(this);
        findViewById(R.id.llTab4).setOnClickListener(this);
        findViewById(R.id.llTab5).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {

        // Unregisters before the activity is torn down, matching the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(ShowShade1Event event) {

    }

    @Subscribe
    public void onEvent(ShowShade2Event event) {

    }

    @Subscribe
    public void onEvent(AdEvent event) {

        // The ad screen opens 500 ms after the event arrives, posted on a new Handler. mContext
        // comes from BaseActivity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                AdEmptyActivity.startThisActivity(mContext, event.type);

            }
        }, 500);
    }

    @Subscribe
    public void onEvent(LoginFinishEvent event) {

    }

    private long exitTime;

    /**
     * Two presses within 2000 ms close the screen. For example, with exitTime 0, a press at 10,000
     * ms shows the toast asking for a second press and stores 10,000. A press at 11,500 ms (gap
     * 1,500) finishes, while one at 12,500 ms (gap 2,500) shows the toast again.
     */
    @Override
    public void onBackPressed() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {

            finish();

        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llTab1:
                selectTab(TAB_1);
                break;
            case R.id.llTab2:
                if (UserEntity.getInstance() == null) {
                    LoginHelper.login(MainActivity.this);
                } else {
                    selectTab(TAB_2);
                }

                break;
            case R.id.llTab3:
                selectTab(TAB_3);
                break;
            case R.id.llTab4:
                if (UserEntity.getInstance() == null) {
                    LoginHelper.login(MainActivity.this);
                } else {
                    // A signed-in user whose islands id is the string "0" is sent to the group
                    // join list instead of tab 4.
                    String parent_id = UserEntity.getInstance().getUserInfo().getIslands_id();
                    if(parent_id.equals("0")) {
                        SocialGroupJoinListActivity.startThisActivity(this);
                    } else {
                        selectTab(TAB_4);
                    }
                }
                break;
            case R.id.llTab5:
                if (UserEntity.getInstance() == null) {
                    LoginHelper.login(MainActivity.this);
                } else {
                    selectTab(TAB_5);
                }
               break;

        }
    }

    /**
     * Every tab text and icon is cleared first, so exactly one pair is selected for indexes 0–4.
     * Any other index leaves all of them cleared, and ViewPager clamps the index into range.
     */
    private void selectTab(int index) {
        tvTab1.setSelected(false);
        tvTab2.setSelected(false);
        tvTab3.setSelected(false);
        tvTab4.setSelected(false);
        tvTab5.setSelected(false);
        ivTab1.setSelected(false);
        ivTab2.setSelected(false);
        ivTab3.setSelected(false);
        ivTab4.setSelected(false);
        ivTab5.setSelected(false);
        switch (index) {
            case TAB_1:
                tvTab1.setSelected(true);
                ivTab1.setSelected(true);
                break;
            case TAB_2:
                tvTab2.setSelected(true);
                ivTab2.setSelected(true);
                break;
            case TAB_3:
                tvTab3.setSelected(true);
                ivTab3.setSelected(true);
                break;
            case TAB_4:
                tvTab4.setSelected(true);
                ivTab4.setSelected(true);
                break;
            case TAB_5:
                tvTab5.setSelected(true);
                ivTab5.setSelected(true);
                break;
            default:
                break;
        }
        // Switches without animation. If the page changes, ViewPager calls onPageSelected, which
        // sets the status bar colour.
        noScrollViewPager.setCurrentItem(index, false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Colour changes are only applied on Android 6.0 (API 23) and later. Tabs 3 and 5 get one
        // colour and the others share a second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            switch (position){  // 状态栏颜色随页面切换
                case TAB_1:
                    Objects.requireNonNull(this).getWindow().setStatusBarColor(Color.parseColor("#333333"));
                    break;


                case TAB_2:
                    Objects.requireNonNull(this).getWindow().setStatusBarColor(Color.parseColor("#333333"));
                    break;
                case TAB_3:
                    Objects.requireNonNull(this).getWindow().setStatusBarColor(Color.parseColor("#ffe300"));
                    break;

                case TAB_4:
                    Objects.requireNonNull(this).getWindow().setStatusBarColor(Color.parseColor("#333333"));
                    break;

                case TAB_5:
                    Objects.requireNonNull(this).getWindow().setStatusBarColor(Color.parseColor("#ffe300"));
                    break;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves the prebuilt fragment list by position, so page order is exactly the order it was
     * filled in initView.
     */
    public class MainPagerAdapter extends FragmentStatePagerAdapter {
        private final List<BaseFragment> fragmentList;

        public MainPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList == null ? -1 : fragmentList.size();
        }
    }
}
