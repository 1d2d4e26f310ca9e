/*
 * Collects a refund reason and up to four photos for one order and submits a return-and-refund
 * request. Tapping a photo slot records the slot in select and opens the image picker; the picked
 * file is shown in that slot and its decoded bitmap is kept in the matching bitmapN field. On
 * confirm, each stored bitmap is uploaded as Base64, each returned address goes into the matching
 * urlN field, and the request is sent once the upload counter falls back to zero. The slot number
 * 1 to 4 ties the image view, bitmap and URL together throughout.
 */
package com.evnetro.view.business.upload;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.event.RefundOrderSuccessEvent;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.Base64Util;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.utils.StringUtil;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.custom.EditTextWithDel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.yongchun.library.view.ImageSelectorActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传退货退款订单
 */
public class UploadRefundOrderActivity extends SecondaryActivity implements View.OnClickListener {


    private EditTextWithDel etDesc;
    private ImageView ivPhoto1;
    private ImageView ivPhoto2;
    private ImageView ivPhoto3;
    private ImageView ivPhoto4;
    private Button tvConfirm;

    /**
     * Sub-order number taken from the launching intent and sent unchanged with the refund request.
     */
    private String orderSubNo;

    private Bitmap bitmap1;
    private Bitmap bitmap2;
    private Bitmap bitmap3;
    private Bitmap bitmap4;

    private String url1;
    private String url2;
    private String url3;
    private String url4;

    /**
     * Slot picked by the last photo tap, from 1 to 4, or 0 before any tap. It is read when the
     * picker returns.
     */
    private int select = 0;

    private String reason;
    private int uploading; // 未返回的图片上传数

    public static void startThisActivity(Context context, String orderSubNo) {
        Intent intent = new Intent(context, UploadRefundOrderActivity.class);
        intent.putExtra("orderSubNo", orderSubNo);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("退货退款");
        setContentView(R.layout.activity_upload_refund_order);
        orderSubNo = getIntent().getStringExtra("orderSubNo");
        assignViews();
    }

    private void assignViews() {
        etDesc = findViewById(R.id.etDesc);
        ivPhoto1 = findViewById(R.id.ivPhoto1);
        ivPhoto2 = findViewById(R.id.ivPhoto2);
        ivPhoto3 = findViewById(R.id.ivPhoto3);
        ivPhoto4 = findViewById(R.id.ivPhoto4);
        tvConfirm = findViewById(R.id.tvConfirm);

        ivPhoto1.setOnClickListener(this);
        ivPhoto2.setOnClickListener(this);
        ivPhoto3.setOnClickListener(this);
        ivPhoto4.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    protected void onRetryClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPhoto1:
                select = 1;
                ImageSelectorActivity.start(this, 1, 2, true, true, true);
                break;
            case R.id.ivPhoto2:
                select = 2;
                ImageSelectorActivity.start(this, 1, 2, true, true, true);
                break;
            case R.id.ivPhoto3:
                select = 3;
                ImageSelectorActivity.start(this, 1, 2, true, true, true);
                break;
            case R.id.ivPhoto4:
                select = 4;
                ImageSelectorActivity.start(this, 1, 2, true, true, true);
                break;
            case R.id.tvConfirm:
                reason = etDesc.getText().toString();
                if (StringUtil.isAnyEmpty(reason)) {
                    ToastUtil.showShort("请填写信息");
                    return;
                }
                uploadBitmap();
                // With no photos chosen, uploadBitmap starts nothing and the counter stays zero,
                // so the request is sent at once. Otherwise the last upload callback sends it.
                if (uploading == 0) applyRefund();
                break;
        }
    }

    // 图片上传都返回后再提交申请，picList 才有图片地址
    private void applyRefund() {
                NetClient netClient = ClientFactory.getInstance();
                netClient.addParam("orderSubNo", orderSubNo);
                netClient.addParam("reason", reason);
                // 只提交上传成功的图片地址
                StringBuilder picList = new StringBuilder();
                // Joins the non-null slot URLs in slot order with a pipe. For example, if slots 1
                // and 3 uploaded as a and b and slot 2 has none, picList is a|b.
                for (String url : new String[]{url1, url2, url3, url4}) {
                    if (url != null) picList.append(picList.length() > 0 ? "|" : "").append(url);
                }
                netClient.addParam("picList", picList.toString());
                netClient.send(NetApi.URL.APPLY_REFUND_GOODS, new HttpRequestCallBack(this, true) {
                    @Override
                    public void onSuccess(HttpClientEntity entity) {
                        // On success, other screens are told through EventBus and this screen
                        // closes. On error, it stays open and shows the server message.
                        EventBus.getDefault().post(new RefundOrderSuccessEvent());
                        UploadRefundOrderActivity.this.finish();
                    }

                    @Override
                    public void onError(HttpClientEntity entity) {
                        ToastUtil.showShort(entity.getMessage());
                    }
                });
    }

    /**
     * Starts one upload per filled slot, in slot order, and skips empty slots. Each upload call
     * raises the pending counter itself before sending its request.
     */
    private void uploadBitmap() {
        if (bitmap1 != null) {
            upload(Base64Util.bitmapToBase64(bitmap1), 1);
        }
        if (bitmap2 != null) {
            upload(Base64Util.bitmapToBase64(bitmap2), 2);
        }
        if (bitmap3 != null) {
            upload(Base64Util.bitmapToBase64(bitmap3), 3);
        }
        if (bitmap4 != null) {
            upload(Base64Util.bitmapToBase64(bitmap4), 4);
        }
    }

    /**
     * Sends one image as Base64 with a jpg extension and, when the server replies, stores the
     * returned url field in the slot given by currentSelect. Success and failure both decrement
     * the counter, and whichever reply brings it to zero sends the refund request. With two
     * photos, the counter goes 2, 1, 0 and the second reply submits.
     */
    private void upload(String content, final int currentSelect) {
        uploading++;
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("content", content);
        netClient.addParam("ext", "jpg");
        netClient.send(NetApi.URL.UPLOAD, new HttpRequestCallBack(this, true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                String url = JsonAnalysis.analysisJsonByDataKey(entity.getJsonData(), new TypeToken<String>() {
                }.getType(), "url");
                switch (currentSelect) {
                    case 1:
                        url1 = url;
                        break;
                    case 2:
                        url2 = url;
                        break;
                    case 3:
                        url3 = url;
                        break;
                    case 4:
                        url4 = url;
                        break;
                }
                if (--uploading == 0) applyRefund();
            }

            @Override
            public void onError(HttpClientEntity entity) {
                // A failed upload sets no URL, yet it still counts as returned so the request is
                // not held back.
                ToastUtil.showShort(entity.getMessage());
                if (--uploading == 0) applyRefund();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only a successful image-picker result and uses the first path in its outputList.
        // That path is loaded as a file URI into the slot's view.
        if (resultCode == RESULT_OK && requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
            ArrayList<String> result = (ArrayList<String>) data.getSerializableExtra("outputList");
            String url = result.get(0);
            final int currentSelect = select; // 图片加载完成时 select 可能已是别的格子
            ImageView imageView;
            switch (select) {
                case 1:
                    imageView = ivPhoto1;
                    break;
                case 2:
                    imageView = ivPhoto2;
                    break;
                case 3:
                    imageView = ivPhoto3;
                    break;
                case 4:
                    imageView = ivPhoto4;
                    break;
                // A select outside 1 to 4 still shows the image in the fourth view, but the bitmap
                // switch below has no default, so no bitmap is kept for upload.
                default:
                    imageView = ivPhoto4;
                    break;
            }
            ImageLoader.getInstance().displayImage("file://" + url, imageView, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    switch (currentSelect) {
                        case 1:
                            bitmap1 = loadedImage;
                            break;
                        case 2:
                            bitmap2 = loadedImage;
                            break;
                        case 3:
                            bitmap3 = loadedImage;
                            break;
                        case 4:
                            bitmap4 = loadedImage;
                            break;
                    }
                    super.onLoadingComplete(imageUri, view, loadedImage);
                }
            });
        }
    }
}
