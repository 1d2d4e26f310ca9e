/*
 * Checks the favourites screen. It must request the list with pageSize 20 and show the one stub
 * item with its title and price. Tapping the item must open the goods detail page with goodsId and
 * the user token in the URL. Deleting must send the goods id and request the list again from page
 * 1.
 */
package com.evnetro.view.business.collection;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evnetro.R;
import com.evnetro.net.NetApi;
import com.evnetro.view.business.goods.GoodsTestCase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * C11 我的收藏（应用里没有入口，由 startThisActivity 打开）
 */
public class CollectionActivityTest extends GoodsTestCase {
    private static final String LIST = "/Member/getFavList";

    @Test
    public void listOpensDetailWithTokenAndDeleteReloads() {
        login();
        CollectionActivity.startThisActivity(app());
        CollectionActivity activity = next(CollectionActivity.class);
        assertEquals("20", waitRequest(LIST).params.get("pageSize"));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.mPullToListView)).getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("苹果", text(row, R.id.tvTitle));
        assertEquals("¥8.80", text(row, R.id.tvPrice));

        row.findViewById(R.id.llView).performClick();
        Intent intent = nextIntent();
        assertEquals(NetApi.H5.DETAIL + "?goodsId=12&token=tk-1", intent.getStringExtra("url"));

        // Counted before the delete, so the reload is seen as a later request to the same path and
        // not the initial one.
        int lists = count(LIST);
        assertEquals("12", clickAndWait(row.findViewById(R.id.btnDelete), "/Member/delete").params.get("goodsIds"));
        waitFor(() -> count(LIST) > lists);
        assertEquals("1", sServer.last(LIST).params.get("page"));
    }
}
