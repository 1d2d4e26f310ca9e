/*
 * Drives the receive-token screens under Robolectric. The wallet opens the receive page, and its
 * QR image is decoded back to the user's token address. A message-list poll then leads to the
 * success page and on to the token list. A second test builds the success page with no launch data
 * and expects it to close itself.
 */
package com.evnetro.view.business.token.get;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.evnetro.R;
import com.evnetro.stub.ApiServer;
import com.evnetro.view.business.token.list.TokenListActivity;
import com.evnetro.view.business.token.wallet.TokenWalletActivity;
import com.evnetro.view.business.wallet.WalletTestCase;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GetTokenActivityTest extends WalletTestCase {

    @Test
    public void showsMyQrCodeThenIncomingTokens() throws Exception {
        // The token_address given here, 0xabc, is the text the decoded QR code must match below.
        user("\"role_index\":\"2\",\"token_address\":\"0xabc\"");
        TokenWalletActivity.startThisActivity(app());
        click(next(TokenWalletActivity.class), R.id.llGetToken);
        GetTokenActivity activity = next(GetTokenActivity.class);

        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivQrCode)).getDrawable()).getBitmap();
        // The bitmap is copied into an ARGB int array, one entry per pixel, because
        // RGBLuminanceSource reads packed pixels rather than a Bitmap; HybridBinarizer then turns
        // it into the black-and-white grid QRCodeReader decodes.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("0xabc", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        // 轮询最新一条收取精华消息，不早于进入页面的时间即收到
        ApiServer.Request poll = waitRequest("/TokenWallet/getMessageList");
        // The poll asks for a single message (pageSize 1) of type 12.
        assertEquals("12", poll.params.get("type"));
        assertEquals("1", poll.params.get("pageSize"));
        // The success page is started only after the poll answer, so the test waits until a
        // started activity is queued before taking it.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        GetTokenSuccessActivity success = next(GetTokenSuccessActivity.class);
        assertEquals("收到13900139000转移精华5", text(success, R.id.tvDesc));
        click(success, R.id.tvTokenList);
        assertEquals(TokenListActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void successPageWithoutRecordFinishes() {
        // Built directly with no intent extras, so the page has no record to show; it is expected
        // to toast and finish.
        GetTokenSuccessActivity success = Robolectric.buildActivity(GetTokenSuccessActivity.class).setup().get();
        waitToast("数据异常");
        assertTrue(success.isFinishing());
    }
}
