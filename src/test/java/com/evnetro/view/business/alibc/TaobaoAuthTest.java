/*
 * Checks the buy button on the goods detail page. With an app user logged in, the first click
 * performs Taobao authorization and saves the session to the server; the second click asks
 * changeShop for the item. Without an app user, the click goes to the member check screen and no
 * Taobao session starts. Every test begins with the Taobao session logged out.
 */
package com.evnetro.view.business.alibc;

import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.entity.TkItemEntity;
import com.evnetro.stub.ApiServer;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.view.business.goods.detail.GoodsDetailActivity;
import com.evnetro.view.business.login.CheckMemberActivity;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TaobaoAuthTest extends AppTestCase {

    @Before
    public void taobaoLoggedOut() {
        // Logs out before each test; the frame lets any work posted by the logout run.
        AlibcManager.logout();
        frame();
    }

    private GoodsDetailActivity goods() {
        // Item "555" with a zero coupon, started from the application context.
        GoodsDetailActivity.startThisActivity(app(), JsonAnalysis.analysisJson(
                "{\"itemId\":\"555\",\"couponPrice\":\"0.00\"}", TkItemEntity.class));
        return next(GoodsDetailActivity.class);
    }

    @Test
    public void buyAsksTaobaoAuthThenSavesSession() {
        login();
        GoodsDetailActivity goods = goods();
        goods.findViewById(R.id.llBuy).performClick();
        // The first click, with no Taobao session, leads to the saveUserInfo request.
        ApiServer.Request req = waitRequest("/TkApi/saveUserInfo");
        assertTrue(AlibcManager.isLogin());
        assertEquals("tk-1", req.params.get("token"));
        // The session sent to the server has a nick starting with "tb_", 32-character openId and
        // access token values, and a non-empty expiry.
        assertTrue(req.params.get("nick").startsWith("tb_"));
        assertEquals(32, req.params.get("openId").length());
        assertEquals(32, req.params.get("topAccessToken").length());
        assertFalse(req.params.get("topExpireTime").isEmpty());
        // 授权后再点购买去换链
        goods.findViewById(R.id.llBuy).performClick();
        // Once authorized, the same button sends the item id to changeShop.
        assertEquals("555", waitRequest("/TkApi/changeShop").params.get("itemId"));
    }

    @Test
    public void loggedOutBuyGoesToLoginFirst() {
        // No login() here, so the click goes to CheckMemberActivity.
        goods().findViewById(R.id.tvBuy).performClick();
        next(CheckMemberActivity.class);
        frame();
        assertFalse(AlibcManager.isLogin());
    }
}
