/*
 * Confirms a completed transfer. It reads the TransactionTokenEntity passed by SendTokenActivity,
 * shows the receiver's mobile and the amount, and posts RefreshMainDataEvent on the default
 * EventBus so that subscribers can refresh the main page. Two actions lead on from here: the token
 * list or the main screen.
 */
package com.evnetro.view.business.token.send;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.TransactionTokenEntity;
import com.evnetro.event.RefreshMainDataEvent;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.business.main.MainActivity;
import com.evnetro.view.business.token.list.TokenListActivity;

import org.greenrobot.eventbus.EventBus;

public class SendTokenSuccessActivity extends SecondaryActivity implements View.OnClickListener {

    public static void startThisActivity(Context context, TransactionTokenEntity transactionTokenEntity) {
        Intent intent = new Intent(context, SendTokenSuccessActivity.class);
        intent.putExtra("transactionTokenEntity", transactionTokenEntity);
        context.startActivity(intent);
    }

    private TextView tvDesc;
    private TextView tvTokenList;
    private Button btToMain;
    private TransactionTokenEntity transactionTokenEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("支出精华");
        setContentView(R.layout.activity_send_token_success);
        // Views are bound before the extra is checked, so initData can fill tvDesc as soon as the
        // entity is known to be present.
        assignViews();

        transactionTokenEntity = (TransactionTokenEntity) getIntent().getSerializableExtra("transactionTokenEntity");
        if (transactionTokenEntity == null) {
            ToastUtil.showShort("数据异常");
            MainActivity.startThisActivity(SendTokenSuccessActivity.this);
            // Returning here skips both the description and the refresh event when the extra is
            // missing.
            return;
        }

        initData();

        //通知刷新主页面
        EventBus.getDefault().post(new RefreshMainDataEvent());
    }

    private void initData() {
        tvDesc.setText("向" + transactionTokenEntity.getReceiverMobile() + "支出精华" + transactionTokenEntity.getTransferToken());
    }

    private void assignViews() {
        tvDesc = findViewById(R.id.tvDesc);
        tvTokenList = findViewById(R.id.tvTokenList);
        btToMain = findViewById(R.id.btToMain);
        tvTokenList.setOnClickListener(this);
        btToMain.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTokenList:
                //打开精华列表
                TokenListActivity.startThisActivity(this);
                // Finishing removes this confirmation from the back stack, so pressing back on the
                // token list does not return here.
                finish();
                break;
            case R.id.btToMain:
                // Unlike the list action, this one leaves the confirmation activity open.
                MainActivity.startThisActivity(this);
                break;
        }
    }

    @Override
    protected void onRetryClick() {

    }
}
