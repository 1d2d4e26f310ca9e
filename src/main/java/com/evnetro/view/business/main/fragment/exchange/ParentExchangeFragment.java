/*
 * Hosts two child pages, a PhoneChangeFragment first and an ExchangeFragment second, in a
 * NoScrollViewPager with two text tabs above it. Tab clicks and outside calls to changePage all go
 * through selectTab, which restyles the tabs and then switches the pager page without animation.
 * The pager's page-change callbacks are registered but empty, so tab styling follows selectTab
 * alone.
 */
package com.evnetro.view.business.main.fragment.exchange;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.base.BaseFragment;
import com.evnetro.view.business.main.fragment.exchange.phone.PhoneChangeFragment;
import com.evnetro.view.business.main.fragment.exchange.shop.ExchangeFragment;
import com.evnetro.view.custom.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ParentExchangeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * The tab constants double as pager page indices: TAB_1 shows list entry 0 and TAB_2 shows
     * entry 1.
     */
    public static final int TAB_1 = 0;
    public static final int TAB_2 = 1;
    private View rootView;
    private NoScrollViewPager noScrollViewPager;
    private TextView tvTab1, tvTab2;
    private View lineTab1, lineTab2;


    @Override
    public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_parent_exchange, null);
        assignViews(rootView);
        return rootView;
    }

    private void assignViews(View rootView) {
        // The order of this list fixes the page order that the tab constants index into.
        List<BaseFragment> fragmentList = new ArrayList<>();
        fragmentList.add(new PhoneChangeFragment());
        fragmentList.add(new ExchangeFragment());

        tvTab1 = rootView.findViewById(R.id.tvTab1);
        lineTab1 = rootView.findViewById(R.id.lineTab1);
        tvTab2 = rootView.findViewById(R.id.tvTab2);
        lineTab2 = rootView.findViewById(R.id.lineTab2);

        noScrollViewPager = rootView.findViewById(R.id.parentExchangeViewPager);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        noScrollViewPager.setAdapter(new ParentExchangeAdapter(getChildFragmentManager(), fragmentList));
        // A limit equal to the page count, 2, keeps both pages alive once created, so switching
        // tabs does not rebuild them.
        noScrollViewPager.setOffscreenPageLimit(fragmentList.size());
        noScrollViewPager.setCurrentItem(0);
        noScrollViewPager.addOnPageChangeListener(this);

        tvTab1.setOnClickListener(this);
        tvTab2.setOnClickListener(this);
        selectTab(TAB_1);
    }

    /**
     * Resets both tabs to unselected with a grey underline, then marks only the matching one. A
     * position other than TAB_1 or TAB_2 leaves both unselected but is still passed to the pager.
     */
    private void selectTab(int position) {
        tvTab1.setSelected(false);
        tvTab2.setSelected(false);
        lineTab1.setBackgroundColor(Color.parseColor("#d5d5d5"));
        lineTab2.setBackgroundColor(Color.parseColor("#d5d5d5"));
        switch (position) {
            case TAB_1:
                tvTab1.setSelected(true);
                lineTab1.setBackgroundColor(0xff434343);
                break;
            case TAB_2:
                tvTab2.setSelected(true);
                lineTab2.setBackgroundColor(0xff434343);
                break;
        }
        noScrollViewPager.setCurrentItem(position, false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves pages straight from the list it is given, holding that same list rather than a copy.
     */
    public class ParentExchangeAdapter extends FragmentStatePagerAdapter {
        private final List<BaseFragment> fragmentList;

        public ParentExchangeAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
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

    @Override
    public void onClick(View view) {
        // Only the two tab labels are registered with this listener.
        switch (view.getId()) {
            case R.id.tvTab1:
                selectTab(TAB_1);
                break;
            case R.id.tvTab2:
                selectTab(TAB_2);
                break;

        }
    }

    /**
     * Maps an outside page number to a tab. 1 selects TAB_1, which is page 0. Any other value, for
     * example 0 or 2, selects TAB_2, which is page 1.
     */
    public void changePage(int currentPage) {
        int tabId = currentPage == 1 ? TAB_1 : TAB_2;
        selectTab(tabId);
    }
}
