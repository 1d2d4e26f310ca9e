/*
 * Runs the payment screen for a recharge order. It reads the order number from the launch intent
 * and asks PayRechargePresenter to load the order detail, which shows the price. The presenter
 * then loads the pay types, which become a radio-style list with the first entry picked. The pay
 * button passes the order number and the chosen type to PayFactory.createRecharge. On success the
 * screen opens PaySuccessActivity and closes; on failure it shows a toast and, for one order
 * status, also closes.
 */
package com.evnetro.view.business.pay.recharge;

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
import com.evnetro.entity.PayTypeEntity;
import com.evnetro.entity.PayTypeListEntity;
import com.evnetro.entity.RechargeOrderDetail;
import com.evnetro.net.imageload.ImageLoadFactory;
import com.evnetro.pay.PayFactory;
import com.evnetro.pay.pay_business.RechargePay;
import com.evnetro.utils.MoneyUtils;
import com.evnetro.utils.NumberAgent;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.business.pay.success.PaySuccessActivity;

import java.util.ArrayList;
import java.util.List;

public class PayRechargeActivity extends SecondaryActivity implements View.OnClickListener, PayRechargeView {
    private PayRechargePresenter mPresenter;

    private String orderNo;
    /**
     * Stays null until a non-empty pay-type list arrives; onClick ignores pay taps while it is
     * null.
     */
    private PayTypeEntity currentSelectPayType;

    public static void startThisActivity(String orderNo, Context context) {
        Intent intent = new Intent(context, PayRechargeActivity.class);
        intent.putExtra("orderNo",orderNo);
        context.startActivity(intent);
    }

    private TextView tvPayPrice;
    private LinearLayout llPayLayout;
    private Button btnPay;

    private RechargePay.RechargePayListener payListener = new RechargePay.RechargePayListener() {
        @Override
        public void paySuccess() {
            // Success opens the result screen with true, then closes this one.
            PaySuccessActivity.startThisActivity(PayRechargeActivity.this,true);
            finish();
        }

        @Override
        public void payFailure(RechargeOrderDetail rechargeOrderDetail, String error) {
            if(rechargeOrderDetail!=null){
                // An order whose status is 3 shows a fixed failure toast and closes the screen.
                // Any other status, or a missing order, only shows the error text so the user can
                // try again.
                if(rechargeOrderDetail.getStatus()==3){
                    ToastUtil.showShort("购买失败");
                    finish();
                }else{
                    ToastUtil.showShort(error);
                }
            }else{
                ToastUtil.showShort(error);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_for_forecaster);

        setTitleView("支付方式");

        initViews();

        orderNo = getIntent().getStringExtra("orderNo");
        mPresenter = new PayRechargePresenter(this);
        // This is replaced by the loading layout right away; content returns only once the pay
        // types arrive.
        showContentLayout();
        initData();
    }

    private void initData() {
        mPresenter.getMyOrderDetail(orderNo,this);
    }

    @Override
    protected void onRetryClick() {
        // A retry reloads the detail, and a successful detail reloads the pay types too.
        initData();
    }

    private void initViews() {
        tvPayPrice = findViewById(R.id.tvPayPrice);
        llPayLayout = findViewById(R.id.llPayLayout);
        btnPay = findViewById(R.id.btnPay);
        btnPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnPay:{
                // no pay type loaded yet
                if(currentSelectPayType==null){
                    break;
                }
                // The entity keeps its type as a string, and PayFactory needs it as an int.
                int payType = NumberAgent.parserInt(currentSelectPayType.getType());
                PayFactory.createRecharge(this, orderNo, payType, payListener).pay();
            }break;
        }
    }

    @Override
    public void getOrderDetailFail() {

    }

    @Override
    public void getOrderDetailSuccess(RechargeOrderDetail rechargeOrderDetail) {
        // pay_price goes through MoneyUtils.fenToYuan, then gets the ￥ prefix and the 元 suffix;
        // the detail object itself is not kept.
        tvPayPrice.setText("￥"+ MoneyUtils.fenToYuan(rechargeOrderDetail.getPay_price())+"元");
    }

    /**
     * Radio icons of all rows added so far; a row tap uses them to clear every selection before
     * marking its own.
     */
    private List<ImageView> allIvPay = new ArrayList<>();

    @Override
    public void getPayTypeListSuccess(PayTypeListEntity obj) {
        // Removes old rows so a reload does not add a second set.
        llPayLayout.removeAllViews();
        if(obj!=null&&obj.getList()!=null&&obj.getList().size()>0){
            // The first entry starts selected: for [A, B], A gets the selected icon and becomes
            // the default pay type.
            currentSelectPayType = obj.getList().get(0);
            for(final PayTypeEntity entity:obj.getList()){
                View view = View.inflate(this,R.layout.item_pay_type,null);
                ImageView ivIcon = view.findViewById(R.id.ivIcon);
                TextView tvText = view.findViewById(R.id.tvText);
                final ImageView ivPay = view.findViewById(R.id.ivPay);
                if(entity.equals(currentSelectPayType)){
                    ivPay.setImageResource(R.mipmap.icon_radio_bar_select);
                }else{
                    ivPay.setImageResource(R.mipmap.icon_radio_bar);
                }
                allIvPay.add(ivPay);
                ImageLoadFactory.getInstance().loadImage(entity.getIcon(), ivIcon);
                tvText.setText(entity.getName());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resets every icon, marks the tapped row and makes its entity the one
                        // used by the pay button.
                        for(ImageView ivItem:allIvPay){
                            ivItem.setImageResource(R.mipmap.icon_radio_bar);
                        }
                        ivPay.setImageResource(R.mipmap.icon_radio_bar_select);
                        currentSelectPayType = entity;
                    }
                });
                llPayLayout.addView(view);
            }
        }
    }
}
