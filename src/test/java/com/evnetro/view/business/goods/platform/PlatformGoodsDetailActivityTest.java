/*
 * Tests the platform goods detail screen for goods id 9. Favouriting toggles the heart drawable,
 * and favourite and cart actions need a logged-in user. Receiving a coupon from the popup list
 * reloads the coupons. The spec popup checks spec and quantity before it sends the cart request.
 * open() waits for the detail and coupon requests and for the goods name, so each test starts with
 * a filled screen.
 */
package com.evnetro.view.business.goods.platform;

import android.view.View;
import android.widget.ListView;

import com.evnetro.R;
import com.evnetro.stub.ApiServer;
import com.evnetro.view.business.goods.GoodsTestCase;
import com.evnetro.view.business.login.CheckMemberActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * C4 平台商品详情与收藏，C5 领取优惠券，C6 选规格加入购物车
 */
public class PlatformGoodsDetailActivityTest extends GoodsTestCase {

    private PlatformGoodsDetailActivity open() {
        PlatformGoodsDetailActivity.startThisActivity(app(), "9");
        PlatformGoodsDetailActivity activity = next(PlatformGoodsDetailActivity.class);
        assertEquals("9", waitRequest("/Goods/getDetail").params.get("id"));
        waitRequest("/Coupon/getList");
        waitText(activity.getWindow().getDecorView(), R.id.tvShopName, "蜂蜜");
        return activity;
    }

    /**
     * Tells the heart state by the resource the background drawable was created from: btn_like_n
     * unfavourited, btn_like_a favourited.
     */
    private int heart(PlatformGoodsDetailActivity activity) {
        return shadowOf(activity.findViewById(R.id.ivCollection).getBackground()).getCreatedFromResId();
    }

    @Test
    public void favouriteAndUnfavouriteToggleTheHeart() {
        login();
        PlatformGoodsDetailActivity activity = open();
        assertEquals("奖励3花粉", text(activity, R.id.tvHashrate));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvAddShoppingCar).getVisibility());
        assertEquals(R.mipmap.btn_like_n, heart(activity));

        // ivCollection and llCollection both trigger the toggle: the first tap adds and the second
        // cancels, each sending goodsId 9.
        assertEquals("9", clickAndWait(activity.findViewById(R.id.ivCollection), "/Favorite/add").params.get("goodsId"));
        waitFor(() -> heart(activity) == R.mipmap.btn_like_a);
        assertEquals("9", clickAndWait(activity.findViewById(R.id.llCollection), "/Favorite/cancel").params.get("goodsId"));
        waitFor(() -> heart(activity) == R.mipmap.btn_like_n);
    }

    @Test
    public void favouriteNeedsLogin() {
        // Counted before open(); without login the tap must open CheckMemberActivity and send no
        // add request.
        int before = count("/Favorite/add");
        open().findViewById(R.id.tvCollection).performClick();
        next(CheckMemberActivity.class);
        assertEquals(before, count("/Favorite/add"));
    }

    @Test
    public void receiveCouponToastsAndReloads() {
        login();
        PlatformGoodsDetailActivity activity = open();
        waitFor(() -> activity.findViewById(R.id.llCouponLayout).getVisibility() == View.VISIBLE);
        // Tapping the coupon selector requests the list again before the popup is shown.
        clickAndWait(activity.findViewById(R.id.llSelectCoupon), "/Coupon/getList");
        waitFor(() -> shadowOf(app()).getLatestPopupWindow() != null);
        ListView list = popup().findViewById(R.id.lvCoupon);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("满100减10", text(row, R.id.tvTitle));
        assertEquals("有效期：2030-01-01", text(row, R.id.tvDate));

        // Counted before receiving, so the reload after the success toast is seen as a newer list
        // request.
        int lists = count("/Coupon/getList");
        assertEquals("c1", clickAndWait(row.findViewById(R.id.tvGetCoupon), "/MemberCoupon/receive").params.get("couponId"));
        assertToast("领取成功");
        waitFor(() -> count("/Coupon/getList") > lists);
    }

    @Test
    public void addToCartAfterChoosingSpecAndCount() {
        login();
        PlatformGoodsDetailActivity activity = open();
        activity.findViewById(R.id.tvAddShoppingCar).performClick();
        View spec = popup();
        // Buy with no spec chosen and a decrement below one each only toast. The count stays 1, so
        // a single ivAdd tap later gives number 2.
        spec.findViewById(R.id.tvBuy).performClick();
        assertToast("请选择 规格 ");
        spec.findViewById(R.id.ivSub).performClick();
        assertToast("购买数量不能为0");

        // find() locates the spec option by its text; choosing 1kg must select sku k2 at ￥40.00.
        find(spec, "1kg").performClick();
        assertEquals("已选择 1kg ", text(spec, R.id.tvSelectItem));
        assertEquals("￥40.00", text(spec, R.id.tvPrice));
        spec.findViewById(R.id.ivAdd).performClick();
        ApiServer.Request r = clickAndWait(spec.findViewById(R.id.tvBuy), "/Cart/add");
        assertEquals("9", r.params.get("goodsId"));
        assertEquals("k2", r.params.get("skuId"));
        assertEquals("2", r.params.get("number"));
        assertToast("添加成功");
        // A successful add must close the spec popup.
        waitFor(() -> !shadowOf(app()).getLatestPopupWindow().isShowing());
    }
}
