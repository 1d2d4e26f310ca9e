/*
 * Walks a refund application. A photo is picked through the image selector, and a reason is
 * required. The image is then uploaded and the application submitted with the resulting image
 * address. The test listens on EventBus for RefundOrderSuccessEvent and expects the page to finish
 * once the application goes through.
 */
package com.evnetro.view.business.upload;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ImageView;

import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.view.business.order.confirm.ConfirmOrderActivityTest;
import com.evnetro.event.RefundOrderSuccessEvent;
import com.evnetro.stub.ApiServer;
import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D7 退货退款申请：选图、上传、提交（图片地址随申请提交） */
public class UploadRefundOrderActivityTest extends AppTestCase {

    /**
     * Set by onEvent when the success event is posted; read only after submission.
     */
    private boolean refunded;

    @Subscribe
    public void onEvent(RefundOrderSuccessEvent event) {
        refunded = true;
    }

    @Test
    public void photoUrlReachesTheApplication() throws Exception {
        login();
        // A plain Activity is built as the caller that starts the refund page for order sub number
        // S1, which later comes back as orderSubNo.
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        UploadRefundOrderActivity.startThisActivity(web, "S1");
        UploadRefundOrderActivity activity = next(UploadRefundOrderActivity.class);

        // 选图：选图页返回图片文件路径
        activity.findViewById(R.id.ivPhoto1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        File photo = new File(app().getCacheDir(), "p1.jpg");
        // An 8×8 bitmap is compressed to a real JPEG at quality 90, so the page has a readable
        // file to show and upload.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> output = new ArrayList<>();
        output.add(photo.getAbsolutePath());
        // Feeds the selector's answer back as RESULT_OK, with the file path in the outputList
        // extra.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("outputList", output));
        ImageView iv = activity.findViewById(R.id.ivPhoto1);
        // The thumbnail appearing shows the returned path was accepted.
        waitFor(() -> iv.getDrawable() != null);

        // 未填原因
        activity.findViewById(R.id.tvConfirm).performClick();
        // Confirming with an empty reason shows the fill-in toast.
        assertEquals("请填写信息", ShadowToast.getTextOfLatestToast());

        // Registered only for the submit step and unregistered in finally, so this test instance
        // stops receiving events when it ends, even if an assertion fails.
        EventBus.getDefault().register(this);
        try {
            ((EditText) activity.findViewById(R.id.etDesc)).setText("尺码不合适");
            activity.findViewById(R.id.tvConfirm).performClick();
            ApiServer.Request upload = waitRequest("/Upload/upload");
            assertEquals("jpg", upload.params.get("ext"));
            // The image is sent as content with extension jpg; the test requires only that content
            // is non-empty.
            assertTrue(upload.params.get("content").length() > 0);
            ApiServer.Request apply = waitRequest("/Order/applyRefundGoods");
            assertEquals("S1", apply.params.get("orderSubNo"));
            assertEquals("尺码不合适", apply.params.get("reason"));
            // 只选了一张图：只有它的地址
            assertEquals("http://img/u1.jpg", apply.params.get("picList"));
            waitFor(activity::isFinishing);
            // The success event must have reached onEvent by the time the page finishes.
            assertTrue(refunded);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
