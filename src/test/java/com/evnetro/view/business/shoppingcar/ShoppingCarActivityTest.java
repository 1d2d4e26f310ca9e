/*
 * Tests the shopping cart against stub data with two rows, 蜂蜜 at 30.00 and 茶叶, whose cart ids are
 * 31 and 32. open() logs in, starts ShoppingCarActivity and idles until both list loads are back.
 * The tests check that a row opens the goods page by goods id, and that checking rows and changing
 * quantities update the total and the settle count. They also check that settling opens the H5
 * checkout with the checked cart ids, that edit mode deletes a row after confirming, that settling
 * with nothing checked is refused, and that decimal prices total to two places.
 */
package com.evnetro.view.business.shoppingcar;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evnetro.R;
import com.evnetro.net.NetApi;
import com.evnetro.view.business.goods.GoodsTestCase;
import com.evnetro.view.business.webview.WebViewActivity;


import java.io.IOException;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * C7 购物车：数量、删除、结算
 */
public class ShoppingCarActivityTest extends GoodsTestCase {
    private static final String LIST = "/Cart/cartList";

    private ShoppingCarActivity open() {
        login();
        ShoppingCarActivity.startThisActivity(app());
        ShoppingCarActivity activity = next(ShoppingCarActivity.class);
        // onCreate 与 onResume 各取一次列表，等两次都回来
        idle();
        return activity;
    }

    private View row(ShoppingCarActivity activity, int position) {
        ListView list = activity.findViewById(R.id.list_shopping_cart);
        // Builds the row straight from the adapter with no recycled view, since the list is not
        // laid out in the test.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void changeQuantitiesAndCheckOutCheckedRows() {
        ShoppingCarActivity activity = open();
        View first = row(activity, 0);
        assertEquals("蜂蜜", text(first, R.id.tv_commodity_name));
        assertEquals("500g ", text(first, R.id.tv_commodity_attr));
        assertEquals("￥30.00", text(first, R.id.tv_commodity_price));
        // 点行打开的是商品详情（商品 id，不是购物车行 id）
        first.findViewById(R.id.rlRoot).performClick();
        assertEquals(NetApi.H5.DETAIL + "?goodsId=9", nextIntent().getStringExtra("url"));
        first.findViewById(R.id.ck_chose).performClick();
        // Row 1 holds quantity 2 at 30.00, so checking it gives 60.00 and one item to settle.
        assertEquals("合计:60.00", text(activity, R.id.tv_show_price));
        assertEquals("结算(1)", text(activity, R.id.tv_settlement));

        // Plus asks for 3, one above the current 2, and the total becomes 3 x 30.00 = 90.00.
        assertEquals("3", clickAndWait(first.findViewById(R.id.iv_add), "/Cart/modifyGoodsNumber").params.get("number"));
        waitText(first, R.id.tv_commodity_show_num, "3");
        assertEquals("合计:90.00", text(activity, R.id.tv_show_price));
        // Minus on the second row sends no request, so the modify count stays at one.
        row(activity, 1).findViewById(R.id.iv_sub).performClick();
        frame();
        assertEquals(1, count("/Cart/modifyGoodsNumber"));

        activity.findViewById(R.id.ck_all).performClick();
        // All rows checked gives 90.00 plus 15.50 from the second row.
        assertEquals("合计:105.50", text(activity, R.id.tv_show_price));
        activity.findViewById(R.id.tv_settlement).performClick();
        Intent intent = nextIntent();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // Checked cart ids are joined by commas in list order, followed by type=1.
        assertEquals(NetApi.H5.CHECK_OUT + "?cartIds=31,32&type=1", intent.getStringExtra("url"));
    }

    @Test
    public void editModeDeletesRowAfterConfirm() {
        ShoppingCarActivity activity = open();
        // find locates the edit control by its 编辑 text.
        find(activity.getWindow().getDecorView(), "编辑").performClick();
        View first = row(activity, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_commodity_delete).getVisibility());
        first.findViewById(R.id.tv_commodity_delete).performClick();
        Dialog dialog = confirmDialog();
        assertEquals("您确定要将这些商品从购物车中移除吗？", text(dialog.getWindow().getDecorView(), R.id.tvDialogMessage));
        // The delete request sends row 1's cart id 31.
        assertEquals("31", clickAndWait(dialog.findViewById(R.id.tvDialogPositive), "/Cart/delete").params.get("ids"));
        ListView list = activity.findViewById(R.id.list_shopping_cart);
        // The adapter drops to one row, and 茶叶 moves to position 0.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("茶叶", text(row(activity, 0), R.id.tv_commodity_name));
    }

    @Test
    public void checkOutWithNothingCheckedAsksToChoose() {
        open().findViewById(R.id.tv_settlement).performClick();
        assertToast("请选择商品");
        // No activity is started when nothing is checked.
        assertNull(nextIntent());
    }

    @Test
    public void decimalPricesTotalToTwoDecimals() throws IOException {
        serve("decimal");
        ShoppingCarActivity activity = open();
        activity.findViewById(R.id.ck_all).performClick();
        // 19.90 x 3
        assertEquals("合计:59.70", text(activity, R.id.tv_show_price));
    }
}
