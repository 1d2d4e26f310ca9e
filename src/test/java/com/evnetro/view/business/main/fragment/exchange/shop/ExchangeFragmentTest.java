/*
 * Opens the exchange tab and then its goods sub-tab through `launch` from `GoodsTestCase`. It
 * checks the goods-list request parameters and the banner code, then the list layout. The adapter
 * has 3 entries: the banner header plus two rows of two goods. Because the last row's right half
 * is hidden, that row holds one good. Tapping a right-hand good opens the platform goods detail
 * with that good's id.
 */
package com.evnetro.view.business.main.fragment.exchange.shop;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evnetro.R;
import com.evnetro.stub.ApiServer;
import com.evnetro.view.business.goods.GoodsTestCase;
import com.evnetro.view.business.goods.platform.PlatformGoodsDetailActivity;
import com.evnetro.view.business.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * C8 兑换页的精华换购商品
 */
public class ExchangeFragmentTest extends GoodsTestCase {

    @Test
    public void goodsTabListsTwoPerRowAndOpensDetail() {
        MainActivity main = launch();
        main.findViewById(R.id.llTab3).performClick();
        ((View) main.findViewById(R.id.parentExchangeViewPager).getParent()).findViewById(R.id.tvTab2).performClick();
        // The goods request must ask for type 2, page 1.
        ApiServer.Request r = waitRequest("/Goods/getGoodsList");
        assertEquals("2", r.params.get("type"));
        assertEquals("1", r.params.get("page"));
        assertEquals("change_top_banner", waitRequest("/Index/getAdsByCode").params.get("code"));

        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                main.findViewById(R.id.mExPullToListView)).getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 3);
        // 第一行是轮播头部，之后每行两个商品
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("电饭煲", text(row, R.id.tvLeftName));
        assertEquals("市价：￥199.00", text(row, R.id.tvLeftMarketPrice));
        assertEquals("88", text(row, R.id.tvLeftDesc));
        // The right-hand good of this row has no market price, so that text is made invisible
        // rather than gone, keeping its space.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tvRightMarketPrice).getVisibility());
        View last = list.getAdapter().getView(2, null, list);
        assertEquals(View.INVISIBLE, last.findViewById(R.id.llRight).getVisibility());

        // Clicking the right half must open the detail of good 6.
        row.findViewById(R.id.llRight).performClick();
        Intent intent = nextIntent();
        assertEquals(PlatformGoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("6", intent.getStringExtra("goodsId"));
    }
}
