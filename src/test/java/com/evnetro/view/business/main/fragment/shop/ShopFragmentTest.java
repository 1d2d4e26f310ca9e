/*
 * Robolectric tests for the shop fragment's category goods list, paging, search with sort and
 * price filter, and opening the H5 detail page. Most tests read the goods request count first,
 * trigger an action, then wait for the next matching request and check its parameters. Helpers
 * open the fragment, check that the next started intent is the WebView detail for goods 12, and
 * drive the search page. The two-category tests switch to a second data set and page each category
 * on its own.
 */
package com.evnetro.view.business.main.fragment.shop;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.evnetro.R;
import com.evnetro.net.NetApi;
import com.evnetro.stub.ApiServer;
import com.evnetro.view.business.goods.GoodsTestCase;
import com.evnetro.view.business.search.SearchShopActivity;
import com.evnetro.view.business.search.shopDetail.SearchShopDetailActivity;
import com.evnetro.view.business.webview.WebViewActivity;
import com.evnetro.view.custom.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * C10 自营商城分类与搜索（应用里没有界面显示 ShopFragment，测试放进空 activity）
 */
public class ShopFragmentTest extends GoodsTestCase {
    /**
     * Goods list endpoint; most tests count and wait on requests to it.
     */
    private static final String GOODS = "/Goods/getGoodsList";
    /**
     * Detail URL that both category list items and search result items are expected to open: the
     * H5 detail address with goodsId 12.
     */
    private static final String DETAIL = NetApi.H5.DETAIL + "?goodsId=12";

    /**
     * The count is read before hosting, so the wait matches the load that hosting starts, which
     * must ask for category 4 with type 1.
     */
    private FragmentActivity open() {
        int before = count(GOODS);
        FragmentActivity activity = host(new ShopFragment());
        ApiServer.Request r = waitRequest(GOODS, before);
        assertEquals("4", r.params.get("categoryId"));
        assertEquals("1", r.params.get("type"));
        return activity;
    }

    private void assertOpensDetail() {
        Intent intent = nextIntent();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(DETAIL, intent.getStringExtra("url"));
    }

    /**
     * Expects a SearchShopActivity to have been started already; fills its box with key and taps
     * search.
     */
    private SearchShopActivity search(String key) {
        SearchShopActivity activity = next(SearchShopActivity.class);
        ((EditText) activity.findViewById(R.id.etSearch)).setText(key);
        activity.findViewById(R.id.tvSearch).performClick();
        return activity;
    }

    @Test
    public void categoryPageListsGoodsAndOpensH5Detail() {
        FragmentActivity activity = open();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.mShopPullToListView)).getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Each row holds two goods, left and right, so row 1's left side is the third item of the
        // list.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("苹果", text(row, R.id.tvLeftName));
        assertEquals("￥8.80", text(row, R.id.tvLeftMoney));
        assertEquals("+2花粉", text(row, R.id.tvLeftHashrate));
        row.findViewById(R.id.llLeft).performClick();
        assertOpensDetail();

        // 上拉加载下一页，接在第一页之后：同一行的右边
        int before = count(GOODS);
        pullUp(activity.findViewById(R.id.mShopPullToListView));
        // Pulling up asks for page 2 of the same category.
        assertEquals("2", waitRequest(GOODS, before).params.get("page"));
        waitFor(() -> "苹果".equals(text(list.getAdapter().getView(1, null, list), R.id.tvRightName)));
    }

    @Test
    public void searchSortsBySalesFiltersPriceInFen() {
        FragmentActivity shop = open();
        shop.findViewById(R.id.llShopSearch).performClick();
        int before = count(GOODS);
        search("苹果");
        SearchShopDetailActivity detail = next(SearchShopDetailActivity.class);
        ApiServer.Request r = waitRequest(GOODS, before);
        assertEquals("苹果", r.params.get("keyword"));
        // The first search sends an empty sortBy, meaning no sort is chosen.
        assertEquals("", r.params.get("sortBy"));

        // Tapping the sales tab twice flips its order: asc on the first tap, desc on the second.
        r = clickAndWait(detail.findViewById(R.id.llTab2), GOODS);
        assertEquals("sale_number", r.params.get("sortBy"));
        assertEquals("asc", r.params.get("sortOp"));
        assertEquals("desc", clickAndWait(detail.findViewById(R.id.llTab2), GOODS).params.get("sortOp"));
        // The price tab opens a popup with low and high fields.
        clickAndWait(detail.findViewById(R.id.llTab3), GOODS);
        ((EditText) popup().findViewById(R.id.etSmall)).setText("1.5");
        ((EditText) popup().findViewById(R.id.etTall)).setText("10");
        r = clickAndWait(popup().findViewById(R.id.tvConfirm), GOODS);
        // Prices go out in fen: 1.5 becomes 150 and 10 becomes 1000, joined by a hyphen.
        assertEquals("150-1000", r.params.get("price"));
        // 没选包邮：不按包邮筛选
        assertEquals("", r.params.get("isFreePostage"));

        RecyclerView list = ((PullToRefreshRecyclerView) detail.findViewById(R.id.mPullToRecyclerView)).getRefreshableView();
        assertEquals("苹果", text(row(list, 0), R.id.tvTitle));
        list.getChildAt(0).performClick();
        assertOpensDetail();

        SearchShopActivity.startThisActivity(app());
        // A key of only a space starts no activity, and the flow layout ends with exactly one
        // child.
        SearchShopActivity again = search(" ");
        assertNull(nextIntent());
        assertEquals(1, ((ViewGroup) again.findViewById(R.id.mFlowLayout)).getChildCount());
    }

    /** 两个分类（数据子目录 twoCategories）：第二页随第一页建出，两页的第一次加载同时发出 */
    private ViewGroup openTwoCategories() throws IOException {
        // Switches the server data before the fragment exists, so its first loads already use the
        // two-category set.
        serve("twoCategories");
        FragmentActivity activity = host(new ShopFragment());
        // A count of 2 means both category pages have sent their first load.
        waitFor(() -> count(GOODS) == 2);
        settle();
        return activity.findViewById(R.id.viewPager);
    }

    /** 第 page 页上拉加载更多，返回请求 */
    private ApiServer.Request loadMore(ViewGroup pager, int page) {
        int before = count(GOODS);
        // The pager child at index page holds that category's own pull list.
        pullUp(pager.getChildAt(page).findViewById(R.id.mShopPullToListView));
        return waitRequest(GOODS, before);
    }

    @Test
    public void firstCategoryLoadsItsSecondPage() throws IOException {
        ApiServer.Request r = loadMore(openTwoCategories(), 0);
        // In this data set page 0 is category 4 and page 1 is category 5, and each pages on from 2
        // by itself.
        assertEquals("4", r.params.get("categoryId"));
        assertEquals("2", r.params.get("page"));
    }

    @Test
    public void secondCategoryLoadsItsSecondPage() throws IOException {
        ApiServer.Request r = loadMore(openTwoCategories(), 1);
        assertEquals("5", r.params.get("categoryId"));
        assertEquals("2", r.params.get("page"));
    }

    @Test
    public void newKeyForTheOpenSearchSearchesAgain() {
        int before = count(GOODS);
        SearchShopDetailActivity.startThisActivity(app(), "苹果");
        // Builds the detail activity from the started intent; the second start is then handed to
        // this same instance through newIntent.
        ActivityController<SearchShopDetailActivity> detail = Robolectric.buildActivity(SearchShopDetailActivity.class, nextIntent()).setup();
        assertEquals("苹果", waitRequest(GOODS, before).params.get("keyword"));
        before = count(GOODS);
        SearchShopDetailActivity.startThisActivity(app(), "香蕉");
        detail.newIntent(nextIntent());
        // The open page takes the new key into its field and searches with it.
        assertEquals("香蕉", text(detail.get(), R.id.tvSearch));
        assertEquals("香蕉", waitRequest(GOODS, before).params.get("keyword"));
    }
}
