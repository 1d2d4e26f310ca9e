/*
 * Tests the island product search page, which first loads the island's keywords and then asks for
 * items with the first keyword, sort 1, searchSource island and the island id. Sorting through the
 * popup, pulling down, tapping another keyword and opening an item each rerun or follow that item
 * request. Later checks compare request counts or the latest params to see each reload.
 */
package com.evnetro.view.business.group.product.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evnetro.R;
import com.evnetro.view.business.goods.detail.GoodsDetailActivity;
import com.evnetro.view.business.group.IslandTestCase;
import com.evnetro.view.custom.PullToRefreshRecyclerView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SearchIslandShopActivityTest extends IslandTestCase {

    private SearchIslandShopActivity open() {
        loginAs(8, "5");
        clickGrid(openIslandTab(), "特色产品");
        SearchIslandShopActivity activity = next(SearchIslandShopActivity.class);
        // Reads the first item request so tests begin once the keyword list has led to a search.
        sent("/TkApi/getItemList");
        return activity;
    }

    private static RecyclerView list(SearchIslandShopActivity activity) {
        // Tests count and bind items through the RecyclerView inside the pull-to-refresh wrapper.
        return ((PullToRefreshRecyclerView) activity.findViewById(R.id.mPullToRecyclerView)).getRefreshableView();
    }

    @Test
    public void browseSortAndOpenProduct() {
        SearchIslandShopActivity activity = open();
        assertEquals("5", lastSent("/IslandKeyword/getList").params.get("islandId"));
        var params = lastSent("/TkApi/getItemList").params;
        assertEquals("桃子", params.get("keyword"));
        assertEquals("1", params.get("sort"));
        assertEquals("island", params.get("searchSource"));
        assertEquals("5", params.get("island"));
        RecyclerView rv = list(activity);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);

        ArrayList<View> found = new ArrayList<>();
        // The sort control is found by its visible text.
        activity.getWindow().getDecorView().findViewsWithText(found, "按价格排序", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Sorting opens a PopupWindow whose list holds the sort options.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ListView items = popup.getContentView().findViewById(R.id.lvCity);
        // Option 0 of the popup leads to a request with sort 3.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        waitFor(() -> "3".equals(lastSent("/TkApi/getItemList").params.get("sort")));
        waitFor(() -> rv.getAdapter().getItemCount() == 1);

        // Builds and binds holder 0 directly so its click listener is set, then clicks it to open
        // the goods detail.
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(holder, 0);
        holder.itemView.performClick();
        next(GoodsDetailActivity.class);
    }

    @Test
    public void pullDownReloadsFirstPage() {
        SearchIslandShopActivity activity = open();
        waitFor(() -> list(activity).getAdapter().getItemCount() == 1);
        int before = count("/TkApi/getItemList");
        // Calls the pull listener with a null view; a refresh must go back to pageNum 1.
        activity.onPullDownToRefresh(null);
        waitFor(() -> count("/TkApi/getItemList") > before);
        assertEquals("1", lastSent("/TkApi/getItemList").params.get("pageNum"));
    }

    @Test
    public void pullBeforeKeywordsArrive() {
        loginAs(8, "5");
        // 关键字的应答还没回到主线程时就下拉、上拉
        SearchIslandShopActivity activity = Robolectric.buildActivity(SearchIslandShopActivity.class).create().get();
        // Both pulls come before the keywords are known, yet the search that follows must still
        // use the first keyword 桃子.
        activity.onPullDownToRefresh(null);
        activity.onPullUpToRefresh(null);
        waitFor(() -> list(activity).getAdapter().getItemCount() == 1);
        assertEquals("桃子", lastSent("/TkApi/getItemList").params.get("keyword"));
    }

    @Test
    public void keywordWithoutGoodsClearsList() {
        SearchIslandShopActivity activity = open();
        waitFor(() -> list(activity).getAdapter().getItemCount() == 1);
        // Later item requests get an empty list, so tapping keyword 1 must clear the one item
        // shown before.
        serve("/TkApi/getItemList", "{\"code\":200,\"data\":{\"list\":[]}}");
        GridView grid = activity.findViewById(R.id.mGridView);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        waitFor(() -> "梨".equals(lastSent("/TkApi/getItemList").params.get("keyword")));
        // Lets the empty answer be applied before the count is read.
        settle();
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void noKeywordsShowsNoData() {
        // With no keywords served there is nothing to search with, and the no-data layout becomes
        // visible.
        serve("/IslandKeyword/getList", "{\"code\":200,\"data\":{\"list\":[]}}");
        loginAs(8, "5");
        clickGrid(openIslandTab(), "特色产品");
        SearchIslandShopActivity activity = next(SearchIslandShopActivity.class);
        waitFor(() -> activity.findViewById(R.id.noDataLayout).getVisibility() == View.VISIBLE);
    }
}
