/*
 * Shows the amount due for one order and lets the user pick a payment method and pay. The order
 * number arrives as the orderNo extra, and the presenter loads the order detail and then the
 * payment-type list. Its callbacks fill in the price and build one selectable row per payment
 * type, with the first one preselected. The pay button hands the selected type and the order's pay
 * number to PayFactory. The shared listener then either announces success over EventBus and moves
 * to the success screen, or shows a retry toast.
 */
package com.evnetro.view.business.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.OrderDetail;
import com.evnetro.entity.PayTypeEntity;
import com.evnetro.entity.PayTypeListEntity;
import com.evnetro.event.PayGroupSuccessEvent;
import com.evnetro.net.imageload.ImageLoadFactory;
import com.evnetro.pay.PayFactory;
import com.evnetro.pay.pay_business.AskPay;
import com.evnetro.utils.NumberAgent;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.business.pay.success.PaySuccessActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PayActivity extends SecondaryActivity implements View.OnClickListener, PayView {

    private LinearLayout llPayLayout;
    private TextView tvPayPrice;
    private Button btnPay;
    private String orderNo;
    private PayPresenter mPresenter;
    private OrderDetail mOrderDetail;
    /**
     * Stays null until a non-empty payment-type list arrives; the pay button does nothing while it
     * is null.
     */
    private PayTypeEntity currentSelectPayType;
    /**
     * Selection indicators of every built row, so a click can clear them all before marking its
     * own.
     */
    private List<ImageView> allIvPay = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_for_forecaster);
        setTitleView("支付方式");
        initViews();
        // Must use the same key as startThisActivity; a missing extra leaves orderNo null.
        orderNo = getIntent().getStringExtra("orderNo");
        mPresenter = new PayPresenter(this);

        // The content layout is shown first; the presenter call in initData then switches to the
        // loading layout.
        showContentLayout();
        initData();
    }

    private void initData() {
        mPresenter.getMyOrderDetail(orderNo, this);
    }

    @Override
    protected void onRetryClick() {
        // Retry reloads from the order detail, which fetches the payment types again as well.
        initData();
    }

    private void initViews() {
        tvPayPrice = findViewById(R.id.tvPayPrice);
        llPayLayout = findViewById(R.id.llPayLayout);
        btnPay = findViewById(R.id.btnPay);
        btnPay.setOnClickListener(this);
    }


    private AskPay.AskPayListener askPayListener = new AskPay.AskPayListener() {
        @Override
        public void paySuccess() {
            // Posts the order number so subscribers to PayGroupSuccessEvent can react, then
            // replaces this screen with the success screen.
            EventBus.getDefault().post(new PayGroupSuccessEvent(orderNo));
            PaySuccessActivity.startThisActivity(PayActivity.this);
            finish();
        }

        @Override
        public void payFailure(String msg) {
            // The payment's failure message is not shown; the user sees a fixed retry toast and
            // can press pay again.
            ToastUtil.showShort("未完成支付，请重试");
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPay:
                // 支付方式还没有时不能支付
                if (currentSelectPayType == null) {
                    break;
                }
                // The payment type is held as a string and converted with NumberAgent.parserInt
                // before PayFactory chooses the payment.
                int payType = NumberAgent.parserInt(currentSelectPayType.getType());
                // Uses order_pay_no from the loaded detail, not the orderNo extra.
                PayFactory.createPay(this, mOrderDetail.getOrder_pay_no(), payType, askPayListener).pay();
                break;
        }
    }

    @Override
    public void getOrderDetailSuccess(OrderDetail data) {
        this.mOrderDetail = data;
        // Example: a wait price that prints as 12.5 shows as ￥12.5元.
        tvPayPrice.setText("￥" + data.getWait_pay_price() + "元");
    }

    @Override
    public void getOrderDetailFail() {

    }

    @Override
    public void getPayTypeListSuccess(PayTypeListEntity payTypeList) {
        // Old rows are removed first so a reload does not add a second copy of them.
        llPayLayout.removeAllViews();
        if (payTypeList == null || payTypeList.getList() == null || payTypeList.getList().size() <= 0) {
            return;
        }
        // The first entry becomes the default selection, so pay works without the user tapping a
        // row.
        currentSelectPayType = payTypeList.getList().get(0);
        for (final PayTypeEntity entity : payTypeList.getList()) {
            View view = View.inflate(this, R.layout.item_pay_type, null);
            ImageView ivIcon = view.findViewById(R.id.ivIcon);
            TextView tvText = view.findViewById(R.id.tvText);
            final ImageView ivPay = view.findViewById(R.id.ivPay);
            // Compared with equals, so the selected image goes to the first entry and to any entry
            // equal to it.
            if (entity.equals(currentSelectPayType)) {
                ivPay.setImageResource(R.mipmap.icon_radio_bar_select);
            } else {
                ivPay.setImageResource(R.mipmap.icon_radio_bar);
            }
            allIvPay.add(ivPay);
            ImageLoadFactory.getInstance().loadImage(entity.getIcon(), ivIcon);
            tvText.setText(entity.getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every indicator, then setting this one, keeps a single choice, like
                    // a radio group.
                    for (ImageView icon : allIvPay) {
                        icon.setImageResource(R.mipmap.icon_radio_bar);
                    }
                    ivPay.setImageResource(R.mipmap.icon_radio_bar_select);
                    // The final loop variable is captured, so each row's click selects its own
                    // entry.
                    currentSelectPayType = entity;
                }
            });
            llPayLayout.addView(view);
        }
    }

    public static void startThisActivity(String orderNo, Context context) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }
}
