/*
 * Confirms a received token transfer, showing the sender's mobile number and the amount from a
 * TokenEntity passed in the intent. It also posts a RefreshMainDataEvent on the default EventBus
 * so subscribers can reload. The list link opens TokenListActivity and closes this page. The main
 * button opens MainActivity and leaves this page on the stack.
 */
package com.evnetro.view.business.token.get;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.TokenEntity;
import com.evnetro.event.RefreshMainDataEvent;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.business.main.MainActivity;
import com.evnetro.view.business.token.list.TokenListActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 收取精华成功页面
 */
public class GetTokenSuccessActivity extends SecondaryActivity implements View.OnClickListener {

    private TextView tvDesc;
    private TextView tvTokenList;
    private Button btToMain;

    private TokenEntity tokenEntity;

    public static void startThisActivity(Context context, TokenEntity tokenEntity) {
        Intent intent = new Intent(context, GetTokenSuccessActivity.class);
        // The key must match the one read by getSerializableExtra in onCreate.
        intent.putExtra("tokenEntity", tokenEntity);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("收取精华");
        setContentView(R.layout.activity_get_token_success);
        assignViews();

        tokenEntity = (TokenEntity) getIntent().getSerializableExtra("tokenEntity");
        // Without the extra the page shows a toast and closes before initData, which would
        // otherwise dereference null. The refresh event is then not posted.
        if (tokenEntity == null) {
            ToastUtil.showShort("数据异常");
            finish();
            return;
        }
        initData();
        // Posted only after valid data arrives, so each shown success page triggers one refresh of
        // the main data.
        EventBus.getDefault().post(new RefreshMainDataEvent());
    }

    private void initData() {
        // Concatenates the mobile number and abs_value straight into the fixed text, with no
        // separators added.
        tvDesc.setText("收到"+tokenEntity.getMobile()+"转移精华" + tokenEntity.getAbs_value());
    }

    private void assignViews() {
        tvDesc = findViewById(R.id.tvDesc);
        tvTokenList = findViewById(R.id.tvTokenList);
        btToMain = findViewById(R.id.btToMain);
        tvTokenList.setOnClickListener(this);
        btToMain.setOnClickListener(this);
    }

    @Override
    protected void onRetryClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTokenList:
                TokenListActivity.startThisActivity(this);
                finish();
                break;
            case R.id.btToMain:
                MainActivity.startThisActivity(this);
                break;
        }
    }
}
