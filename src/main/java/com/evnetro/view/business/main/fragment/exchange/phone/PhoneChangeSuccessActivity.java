/*
 * Confirms a completed exchange and offers two ways on: the exchange list or the main screen.
 * Opening it posts RefreshMainDataEvent so that subscribers reload their data. startThisActivity
 * is the entry point used after a successful exchange.
 */
package com.evnetro.view.business.main.fragment.exchange.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.event.RefreshMainDataEvent;
import com.evnetro.view.business.change.list.ChangeListActivity;
import com.evnetro.view.business.main.MainActivity;

import org.greenrobot.eventbus.EventBus;

public class PhoneChangeSuccessActivity extends SecondaryActivity implements View.OnClickListener {

    private TextView tvList;
    private Button btToMain;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, PhoneChangeSuccessActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("兑换成功");
        setContentView(R.layout.activity_phone_change_success);
        assignViews();

        //刷新主页面数据
        EventBus.getDefault().post(new RefreshMainDataEvent());
    }

    /**
     * 初始化控件
     */
    private void assignViews() {
        tvList = findViewById(R.id.tvList);
        btToMain = findViewById(R.id.btToMain);
        tvList.setOnClickListener(this);
        btToMain.setOnClickListener(this);
    }

    @Override
    protected void onRetryClick() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btToMain:
                // Opens the main screen but leaves this activity on the stack, unlike the list
                // branch below, which finishes it.
                MainActivity.startThisActivity(this);
                break;
            case R.id.tvList:
                ChangeListActivity.startThisActivity(this);
                finish();
                break;
        }
    }
}
