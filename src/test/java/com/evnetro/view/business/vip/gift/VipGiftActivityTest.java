/*
 * Tests the gift package list, opened through its own startThisActivity, and the goods list
 * reached from its bottom-left ad. Rows open goods detail pages, checked through the goodsId
 * extra. An ad slot without an ad has no click listener, and a reply missing some ad slots still
 * fills the list. Pulling up fetches page 2.
 */
package com.evnetro.view.business.vip.gift;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.view.business.goods.platform.PlatformGoodsDetailActivity;
import com.evnetro.view.business.vip.shop.VipShopListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 花谷礼包专场（没有入口，从自己的 startThisActivity 打开）与 VIP 商品列表
 */
public class VipGiftActivityTest extends AppTestCase {

    private VipGiftActivity open() {
        login();
        VipGiftActivity.startThisActivity(app());
        VipGiftActivity activity = next(VipGiftActivity.class);
        ListView listView = list(activity.getWindow().getDecorView(), R.id.mPullToListView);
        waitFor(() -> listView.getAdapter().getCount() == 3); // 头部 + 2 个礼包
        return activity;
    }

    private static ListView list(View root, int id) {
        // The pull-to-refresh widget wraps a ListView; this unwraps it so the adapter can be read.
        return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
    }

    /** 点商品详情，返回打开的 goodsId */
    private String clickedGoodsId(View row) {
        // Taking the next started intent right after the click ties the goodsId to this row.
        row.performClick();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(PlatformGoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("goodsId");
    }

    @Test
    public void giftListOpensGoodsAndBottomAdOpensVipGoods() {
        VipGiftActivity activity = open();
        ListView listView = list(activity.getWindow().getDecorView(), R.id.mPullToListView);
        ListAdapter adapter = listView.getAdapter();
        // Position 0 is the header, so position 1 is the first gift; getView builds that row
        // straight from the adapter.
        View row = adapter.getView(1, null, listView);
        assertEquals("茶礼包", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals("￥99", ((TextView) row.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals("送花粉", ((TextView) row.findViewById(R.id.tvDesc)).getText().toString());
        assertEquals("501", clickedGoodsId(row));

        activity.findViewById(R.id.ivLeft3).performClick();
        VipShopListActivity shop = next(VipShopListActivity.class);
        assertEquals("1", waitRequest("/Goods/getGoodsList").params.get("type"));
        ListView shopList = list(shop.getWindow().getDecorView(), R.id.mExPullToListView);
        waitFor(() -> shopList.getAdapter().getCount() == 2); // 每行两个
        View second = shopList.getAdapter().getView(1, null, shopList);
        assertEquals("果干", ((TextView) second.findViewById(R.id.tvLeftName)).getText().toString());
        // Two rows of two goods each, with the second row's right slot hidden, means three goods:
        // an odd count leaves the last row half empty.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.llRight).getVisibility());
        View first = shopList.getAdapter().getView(0, null, shopList);
        // The first row's right slot holds the second goods item and opens goods 602.
        assertEquals("602", clickedGoodsId(first.findViewById(R.id.llRight)));
    }

    @Test
    public void adSlotWithoutAdsDoesNothing() {
        VipGiftActivity activity = open();
        activity.findViewById(R.id.ivRight3).performClick();
        // ivRight3 has no listener, so the click starts nothing; the listener check below shows
        // why.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(activity.findViewById(R.id.ivRight3).hasOnClickListeners());
    }

    @Test
    public void answerWithoutSomeAdSlotsStillShowsGifts() throws Exception {
        serve("fewSlots"); // 只有底部左侧广告位
        VipGiftActivity activity = open();
        // Even with only the bottom-left slot answered, open() still reached three adapter items,
        // and that slot gets a click listener.
        assertTrue(activity.findViewById(R.id.ivLeft3).hasOnClickListeners());
    }

    @Test
    public void pullUpLoadsNextPage() {
        VipGiftActivity activity = open();
        // Called directly, with null as the view, to load the next page without a gesture.
        activity.onPullUpToRefresh(null);
        ListView listView = list(activity.getWindow().getDecorView(), R.id.mPullToListView);
        // Five items after page 2: the header and two gifts from page 1, plus two more appended.
        waitFor(() -> listView.getAdapter().getCount() == 5);
        assertEquals("2", sServer.last("/IslandsGoods/getList").params.get("page"));
        // Page 2 keeps the page size of 20.
        assertEquals("20", sServer.last("/IslandsGoods/getList").params.get("pageSize"));
    }
}
