/*
 * Shows the payment-success screen and sends the user on from it. A caller opens it with one of
 * two static launchers, and the boolean stored as the "gone" extra decides which buttons are
 * visible. Every button first starts MainActivity on TAB_1. The order and wallet buttons then open
 * their own screen after it, while confirm only closes this one.
 */
package com.evnetro.view.business.pay.success;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.view.business.main.MainActivity;
import com.evnetro.view.business.order.list.OrderListActivity;
import com.evnetro.view.business.wallet.MyWalletActivity;

/**
 * Des:购买成功后显示的界面
 */
public class PaySuccessActivity extends SecondaryActivity implements View.OnClickListener {
    /**
     * 确认按钮:点击该按钮跳转到主界面
     */
    private Button btConfirm;
    /**
     * 订单按钮:点击该按钮跳转到订单列表界面
     */
    private Button btOrder;
    /**
     * 钱包按钮:点击该按钮跳转到钱包界面
     */
    private Button btWallet;

    /**
     * 是否隐藏订单和确认按钮
     */
    private boolean gone;

    /**
     * 启动并跳转到订单支付成功界面
     */
    public static void startThisActivity(Context context){
        // Without the "gone" extra, onCreate reads the default false, so the wallet button is
        // hidden and the confirm and order buttons are shown.
        Intent intent = new Intent(context, PaySuccessActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动并跳转到订单支付成功界面
     * @param gone 是否隐藏控件
     */
    public static void startThisActivity(Context context,boolean gone){
        Intent intent = new Intent(context, PaySuccessActivity.class);
        // Read back in onCreate under the same "gone" key, so the two strings must match.
        intent.putExtra("gone",gone) ;
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        setTitleView("支付成功");
        // Must run before assignViews, which reads gone to set visibility; a missing extra gives
        // false.
        gone =getIntent().getBooleanExtra("gone",false);
        assignViews();
    }

    /**
     * 实例化界面中所有组件并进行监听的绑定操作以及设置隐藏状态
     */
    private void assignViews() {
        btConfirm=findViewById(R.id.btConfirm);
        btOrder=findViewById(R.id.btOrder);
        btWallet=findViewById(R.id.btWallet);

        // The two modes never overlap: true leaves only the wallet button, false leaves only
        // confirm and order.
        if(gone){
            btOrder.setVisibility(View.GONE);
            btConfirm.setVisibility(View.GONE);
        }else {
            btWallet.setVisibility(View.GONE);
        }
        // Listeners are attached to all three buttons, including the hidden ones; a GONE view
        // takes no taps, so only the visible buttons can reach onClick.
        btConfirm.setOnClickListener(this);
        btOrder.setOnClickListener(this);
        btWallet.setOnClickListener(this);
    }

    /**
     * 处理界面上按钮的点击事件
     * @param v 按钮组件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btConfirm:
                MainActivity.startThisActivity(this, MainActivity.TAB_1);
                // Only the confirm path calls finish; the order and wallet paths leave this
                // activity running beneath the screens they start.
                finish();
                break;
            case R.id.btOrder:
                // MainActivity is started before OrderListActivity, so the order list is the last
                // screen launched.
                MainActivity.startThisActivity(this, MainActivity.TAB_1);
                OrderListActivity.startThisActivity(this);
                break;
            case R.id.btWallet:
                MainActivity.startThisActivity(this,MainActivity.TAB_1);
                MyWalletActivity.startThisActivity(this);
                break;
            default:
                break;
        }
    }

    /**
     * 当网络请求不成功时单击重试
     */
    @Override
    protected void onRetryClick() {

    }
}
