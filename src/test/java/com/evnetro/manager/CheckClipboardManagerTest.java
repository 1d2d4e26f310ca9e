/*
 * Puts text on the system clipboard and then launches the app with GoodsTestCase's launch(). A
 * Taobao short link produces a confirm dialog that shows the whole copied text. Confirming sends
 * that text as searchKey to getGoodsDetail, and the started intent then carries the item built
 * from the stub's answer. Plain text produces no dialog.
 */
package com.evnetro.manager;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.evnetro.R;
import com.evnetro.entity.TkItemEntity;
import com.evnetro.view.business.goods.GoodsTestCase;
import com.evnetro.view.business.goods.detail.GoodsDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * C2 复制的淘宝链接打开商品
 */
public class CheckClipboardManagerTest extends GoodsTestCase {

    /**
     * The clip label is empty; only the text matters.
     */
    private void copy(String text) {
        ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", text));
    }

    @Test
    public void copiedTaobaoLinkOpensGoodsDetail() {
        String link = "【保温杯】https://m.tb.cn/h.abc123 点击链接";
        copy(link);
        launch();
        Dialog dialog = confirmDialog();
        // The dialog shows the full copied text, including the words around the link.
        assertEquals(link, text(dialog.getWindow().getDecorView(), R.id.tvDialogMessage));
        dialog.findViewById(R.id.tvDialogPositive).performClick();
        // The whole clipboard text is sent as searchKey, not only the URL.
        assertEquals(link, waitRequest("/TkApi/getGoodsDetail").params.get("searchKey"));

        // These prices come from the stub response for getGoodsDetail.
        TkItemEntity item = (TkItemEntity) waitIntent().getSerializableExtra("tkItemEntity");
        assertEquals("202", item.getItemId());
        assertEquals("89", item.getAfterCouponPrice());
        assertEquals("99", item.getCurrentPrice());
        assertEquals("10", item.getCouponPrice());
    }

    @Test
    public void plainTextAsksNothing() {
        copy("今天天气不错");
        launch();
        // A null result from confirmDialog() means no confirm dialog was shown.
        assertNull(confirmDialog());
    }
}
