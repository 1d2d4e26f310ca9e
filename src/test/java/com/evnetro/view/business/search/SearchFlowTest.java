/*
 * Tests goods search. SearchActivity shows server hot words and a stored history, and a search
 * hands off to SearchDetailActivity, which loads /TkApi/getItemList with keyword, sort, price,
 * searchSource and pageNum. The first test goes from the home search bar through the sort tabs and
 * the price popup to opening a goods row. Others cover the history limit and order, hot words and
 * blank keys, a new intent for an open list, and an empty result. Counts taken before an action
 * let waitRequest match only requests made after it.
 */
package com.evnetro.view.business.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.entity.TkItemEntity;
import com.evnetro.stub.ApiServer;
import com.evnetro.view.business.goods.GoodsTestCase;
import com.evnetro.view.business.goods.detail.GoodsDetailActivity;
import com.evnetro.view.business.search.detail.SearchDetailActivity;
import com.evnetro.view.custom.PullToRefreshRecyclerView;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * C1 搜索淘宝商品：历史、热词、排序、价格筛选
 */
public class SearchFlowTest extends GoodsTestCase {
    /**
     * Item-list endpoint used by every search in this class.
     */
    private static final String ITEMS = "/TkApi/getItemList";

    private SearchActivity openSearch() {
        // setup() runs create, start and resume, then hotWords waits until the hot words are
        // shown.
        return hotWords(Robolectric.buildActivity(SearchActivity.class).setup().get());
    }

    /** 等热词显示 */
    private SearchActivity hotWords(SearchActivity activity) {
        ViewGroup hot = activity.findViewById(R.id.mHotFlowLayout);
        // The hot layout gets children only after the hot words arrive, so a child count above 0
        // marks that.
        waitFor(() -> hot.getChildCount() > 0);
        return activity;
    }

    private void search(SearchActivity activity, String key) {
        ((EditText) activity.findViewById(R.id.etSearch)).setText(key);
        // Presses the search label with the text exactly as typed, untrimmed.
        activity.findViewById(R.id.tvSearch).performClick();
    }

    private ViewGroup history(SearchActivity activity) {
        return activity.findViewById(R.id.mFlowLayout);
    }

    @Test
    public void searchFromHomeSortsFiltersAndOpensGoods() {
        loginMember();
        launch().findViewById(R.id.llSearch).performClick();
        SearchActivity search = hotWords(next(SearchActivity.class));
        assertEquals("连衣裙", ((TextView) ((ViewGroup) search.findViewById(R.id.mHotFlowLayout)).getChildAt(0)).getText());
        int before = count(ITEMS);
        // The spaces are typed on purpose, and the request below expects the trimmed 裙子.
        search(search, " 裙子 ");
        // SearchActivity closes itself after handing off to the detail list.
        assertTrue(search.isFinishing());

        SearchDetailActivity detail = next(SearchDetailActivity.class);
        // Passing before keeps requests from earlier loads from matching.
        ApiServer.Request r = waitRequest(ITEMS, before);
        assertEquals("裙子", r.params.get("keyword"));
        // An empty sort is the default order.
        assertEquals("", r.params.get("sort"));
        assertEquals("home", r.params.get("searchSource"));
        assertEquals("1", r.params.get("pageNum"));
        // A typed search shows the top search bar, while a hot-word search hides it.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llTopView).getVisibility());

        // Tab 3 toggles between sort 3 and sort 4 on repeat clicks. Tab 2 gives 2, and tab 4
        // clears sort and opens the price popup.
        assertEquals("3", clickAndWait(detail.findViewById(R.id.llTab3), ITEMS).params.get("sort"));
        assertEquals("4", clickAndWait(detail.findViewById(R.id.llTab3), ITEMS).params.get("sort"));
        assertEquals("2", clickAndWait(detail.findViewById(R.id.llTab2), ITEMS).params.get("sort"));
        r = clickAndWait(detail.findViewById(R.id.llTab4), ITEMS);
        assertEquals("", r.params.get("sort"));
        ((EditText) popup().findViewById(R.id.etTall)).setText("50");
        // Only the upper bound 50 is filled in, so price goes out as ~50 with an empty lower part.
        assertEquals("~50", clickAndWait(popup().findViewById(R.id.tvConfirm), ITEMS).params.get("price"));

        RecyclerView list = ((PullToRefreshRecyclerView) detail.findViewById(R.id.mPullToRecyclerView)).getRefreshableView();
        View row = row(list, 0);
        assertEquals("碎花裙", text(row, R.id.tvTitle));
        assertEquals("￥59.90", text(row, R.id.tvPrice));
        assertEquals("月销300", text(row, R.id.tvSaleCount));
        row.performClick();
        Intent intent = nextIntent();
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The goods page receives the whole item entity, item id 101, as a serializable extra.
        assertEquals("101", ((TkItemEntity) intent.getSerializableExtra("tkItemEntity")).getItemId());
    }

    @Test
    public void historyKeepsTenNewestFirstAndClears() {
        // Eleven searches, k0 to k10, each on a fresh SearchActivity, so the history must drop one
        // key.
        for (int i = 0; i <= 10; i++) {
            search(Robolectric.buildActivity(SearchActivity.class).setup().get(), "k" + i);
        }
        // Searching k3 again moves it to the front instead of adding a duplicate.
        search(Robolectric.buildActivity(SearchActivity.class).setup().get(), "k3");
        SearchActivity activity = openSearch();
        assertEquals(10, history(activity).getChildCount());
        // Ten entries from eleven distinct keys, with the repeated k3 first and the newest other
        // key, k10, second.
        assertEquals("k3", ((TextView) history(activity).getChildAt(0)).getText());
        assertEquals("k10", ((TextView) history(activity).getChildAt(1)).getText());

        activity.findViewById(R.id.tvClearHistory).performClick();
        assertEquals(0, history(activity).getChildCount());
        // Clearing is stored, so a fresh SearchActivity also shows an empty history.
        assertEquals(0, history(openSearch()).getChildCount());
    }

    @Test
    public void hotWordOpensTitledListAndEmptyKeyIsIgnored() {
        SearchActivity activity = openSearch();
        search(activity, "  ");
        // A key that trims to empty starts no activity.
        assertNull(nextIntent());

        activity.findViewById(R.id.ivShowHideHot).performClick();
        ViewGroup hot = activity.findViewById(R.id.mHotFlowLayout);
        // The toggle hides the hot words, and a hidden child can still be clicked.
        assertEquals(View.GONE, hot.getVisibility());
        int before = count(ITEMS);
        hot.getChildAt(0).performClick();
        SearchDetailActivity detail = next(SearchDetailActivity.class);
        // The hot word's label 连衣裙 and its keyword 连衣裙女 differ, and the label becomes the list
        // title.
        assertEquals("连衣裙女", waitRequest(ITEMS, before).params.get("keyword"));
        assertEquals(View.GONE, detail.findViewById(R.id.llTopView).getVisibility());
        assertEquals("连衣裙", text(detail, R.id.tvTitle));
        // Hot-word searches are not added to the history.
        assertEquals(0, history(openSearch()).getChildCount());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void newKeyForTheOpenListSearchesAgain() {
        int before = count(ITEMS);
        SearchDetailActivity.startThisActivity(app(), "裙子", "home");
        // Building from a controller lets the same activity receive a second intent later.
        ActivityController<SearchDetailActivity> detail = Robolectric.buildActivity(SearchDetailActivity.class, nextIntent()).setup();
        assertEquals("裙子", waitRequest(ITEMS, before).params.get("keyword"));
        before = count(ITEMS);
        SearchDetailActivity.startThisActivity(app(), "衬衫", "home");
        // Delivers 衬衫 to the list that is already open, which must update its search box and
        // request again.
        detail.newIntent(nextIntent());
        assertEquals("衬衫", text(detail.get(), R.id.tvSearch));
        assertEquals("衬衫", waitRequest(ITEMS, before).params.get("keyword"));
    }

    @Test
    public void emptyResultReplacesTheOldList() throws IOException {
        SearchDetailActivity.startThisActivity(app(), "裙子", "home");
        SearchDetailActivity detail = next(SearchDetailActivity.class);
        RecyclerView list = ((PullToRefreshRecyclerView) detail.findViewById(R.id.mPullToRecyclerView)).getRefreshableView();
        assertEquals("碎花裙", text(row(list, 0), R.id.tvTitle));
        // 再搜一次，这次没有商品
        serve("empty");
        // Tab 1 repeats the search, which now gets the empty scenario's answer.
        clickAndWait(detail.findViewById(R.id.tvTab1), ITEMS);
        waitFor(() -> detail.findViewById(R.id.noDataLayout).getVisibility() == View.VISIBLE);
        // With no goods returned, the list is hidden, not just emptied.
        assertEquals(View.GONE, detail.findViewById(R.id.mPullToRecyclerView).getVisibility());
    }
}
