/*
 * Fetches share text from the server or builds it from goods data, then hands it to the system
 * share chooser as a plain-text ACTION_SEND intent. The server-backed entry points read the title,
 * content and url fields of the response data in shareContent. Every path ends in share, which
 * builds the chooser and starts it. The phone-recharge path sends a second request with the same
 * id once the chooser has been started.
 */
package com.evnetro.view.business.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.TkItemEntity;
import com.evnetro.entity.TkShopEntity;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.utils.StringUtil;

import java.lang.reflect.Type;

/**
 * 分享：内容由服务器下发，交给系统分享面板
 */
public class ShareManager {

    /**
     * 邀请好友分享
     */
    public static void showShare(final Context context) {
        // onError is empty, so this method shows nothing when the request fails.
        ClientFactory.getInstance().send(NetApi.URL.SHARE, new HttpRequestCallBack(context, true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                shareContent(context, entity.getJsonData());
            }

            @Override
            public void onError(HttpClientEntity entity) {
            }
        });
    }

    /**
     * 话费充值分享，分享后通知服务器
     */
    public static void showSharePhoneRecharge(final Context context, final String id) {
        NetClient client = ClientFactory.getInstance();
        // The id goes with the first request and is added again to a client fetched separately for
        // the follow-up notice below.
        client.addParam("id", id);
        client.send(NetApi.URL.SHARE_PHONE_RECHRAGE, new HttpRequestCallBack(context, true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                shareContent(context, entity.getJsonData());
                // This runs as soon as the chooser has been started. The chooser's result is not
                // awaited.
                NetClient successClient = ClientFactory.getInstance();
                successClient.addParam("id", id);
                successClient.send(NetApi.URL.SHARE_PHONE_RECHARGE_SUCCESS, new HttpRequestCallBack(context, false) {
                    @Override
                    public void onSuccess(HttpClientEntity entity) {
                    }

                    @Override
                    public void onError(HttpClientEntity entity) {
                    }
                }.setIsShowException(false));
            }

            @Override
            public void onError(HttpClientEntity entity) {
            }
        });
    }

    /**
     * 淘宝商品分享（领券链接）
     */
    public static void shareGoods(Activity activity, TkItemEntity item, TkShopEntity shop) {
        // The coupon link comes first. A null shop gives an empty url, a shop with a non-empty
        // coupon_click_url uses that link, and any other shop uses item_url. item itself must be
        // non-null.
        String url = shop == null ? "" : StringUtil.isNotEmpty(shop.getCoupon_click_url()) ? shop.getCoupon_click_url() : shop.getItem_url();
        String text = item.getTitle() + "\n原价：￥" + item.getCurrentPrice() + "\n券后价：￥" + item.getAfterCouponPrice() + "\n" + url;
        share(activity, item.getTitle(), text);
    }

    /**
     * data 中的 title / content / url
     */
    private static void shareContent(Context context, String jsonData) {
        Type type = TypeToken.get(String.class).getType();
        String title = (String) JsonAnalysis.analysisJsonByDataKey(jsonData, type, "title");
        String content = (String) JsonAnalysis.analysisJsonByDataKey(jsonData, type, "content");
        String url = (String) JsonAnalysis.analysisJsonByDataKey(jsonData, type, "url");
        // A missing field drops its part of the text. Content "A" with a null url gives "A\n", and
        // both null give an empty text.
        share(context, title, (content == null ? "" : content + "\n") + (url == null ? "" : url));
    }

    private static void share(Context context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, "分享到");
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
