/*
 * Tests the store goods detail screen, reached by searching for a keyword and tapping the first
 * result row. Buy and share both request the shop conversion path and then start an intent. The
 * tests also check the login gate for buying and the goods fields. They check the HTML description
 * loaded into the WebView, and the error layout shown when the description request cannot connect.
 */
package com.evnetro.view.business.goods.detail;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.evnetro.R;
import com.evnetro.view.business.alibc.AlibcManager;
import com.evnetro.view.business.goods.GoodsTestCase;
import com.evnetro.view.business.login.CheckMemberActivity;
import com.evnetro.view.business.search.detail.SearchDetailActivity;
import com.evnetro.view.custom.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * C3 淘宝商品详情：商品与淘宝的商品描述，去淘宝购买、分享
 */
public class GoodsDetailActivityTest extends GoodsTestCase {
    /**
     * Path requested before buying or sharing; its itemId is the goods id, 101 in the stub data.
     */
    private static final String SHOP = "/TkApi/changeShop";

    /**
     * Description request path; its data parameter carries the goods id as a small JSON text.
     */
    private static final String DESC = "/h5/mtop.taobao.detail.getdesc/6.0/";

    @Before
    public void taobaoLoggedOut() {
        // Resets the AlibcManager login before every test, so buy always starts logged out of it.
        AlibcManager.logout();
    }

    /**
     * Searches and then taps row 0; row() keeps laying out the RecyclerView until that row exists.
     */
    private GoodsDetailActivity open() {
        SearchDetailActivity list = buildSearch();
        RecyclerView rv = ((PullToRefreshRecyclerView) list.findViewById(R.id.mPullToRecyclerView)).getRefreshableView();
        row(rv, 0).performClick();
        return next(GoodsDetailActivity.class);
    }

    private SearchDetailActivity buildSearch() {
        SearchDetailActivity.startThisActivity(app(), "裙", "home");
        SearchDetailActivity activity = next(SearchDetailActivity.class);
        // Waits for the item list request, so the results have started loading before any row is
        // looked for.
        waitRequest("/TkApi/getItemList");
        return activity;
    }

    @Test
    public void buyAsksTaobaoLoginThenOpensCouponUrl() {
        login();
        GoodsDetailActivity activity = open();
        // The first buy tap only logs in to AlibcManager; the zero count proves no shop request
        // has been sent yet.
        activity.findViewById(R.id.tvBuy).performClick();
        waitFor(AlibcManager::isLogin);
        assertEquals(0, count(SHOP));

        // A second tap, on llBuy and now logged in, sends the shop request with itemId 101 and
        // then opens the coupon URL with ACTION_VIEW.
        assertEquals("101", clickAndWait(activity.findViewById(R.id.llBuy), SHOP).params.get("itemId"));
        Intent view = waitIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://uland.taobao.com/coupon?id=101", view.getDataString());
    }

    @Test
    public void shareSendsGoodsTextAndBuyNeedsLogin() {
        GoodsDetailActivity activity = open();
        // Without login() share still proceeds: it sends the shop request and then starts a
        // chooser.
        clickAndWait(activity.findViewById(R.id.llShare), SHOP);
        Intent chooser = waitIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is EXTRA_TEXT of the intent wrapped inside the chooser, not of the
        // chooser itself.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("碎花裙\n原价：￥79.9\n券后价：￥59.9\n"));
        assertTrue(shared, shared.endsWith("https://uland.taobao.com/coupon?id=101"));

        // Buying without an app login must open CheckMemberActivity and make tvUpdateVip visible.
        activity.findViewById(R.id.tvBuy).performClick();
        next(CheckMemberActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvUpdateVip).getVisibility());
    }

    @Test
    public void searchResultShowsGoodsAndTaobaoDescription() {
        GoodsDetailActivity activity = open();
        // 商品描述问淘宝的描述服务器（https，经代理到桩服务器）
        assertEquals("{'id':'101'}", waitRequest(DESC).params.get("data"));
        View page = activity.getWindow().getDecorView();
        waitText(page, R.id.tvShopName, "碎花裙");
        // Prices are expected with two decimals, for example 59.90, and the original price is
        // shown with a ￥ prefix and a space.
        assertEquals("59.90", text(page, R.id.tvPrice));
        assertEquals("￥ 79.90", text(page, R.id.tvMetaPrice));
        assertEquals("20元", text(page, R.id.tvCoupon));
        assertEquals("月销300", text(page, R.id.tvSale));
        // The description HTML is read from the last loadDataWithBaseURL call; images are expected
        // to be rewritten to block display at full width.
        String html = shadowOf((WebView) activity.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<p>纯棉碎花，两色可选</p>"));
        assertTrue(html, html.contains("<img src=\"https://img.alicdn.com/imgextra/101-1.jpg\" style=\"display:block;width:100.0%;\">"));
    }

    @Test
    public void descriptionLoadErrorShowsApiError() {
        // 淘宝连不上
        System.setProperty("https.proxyPort", "1");
        GoodsDetailActivity activity = open();
        waitFor(() -> activity.findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE);
        assertEquals("接口异常", text(activity, R.id.errorTextView));
    }
}
