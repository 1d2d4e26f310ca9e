/*
 * Screen that shows a group's current level and asks the server for the price of the next level.
 * The update button creates an upgrade order and opens PayIslandActivity with its order number.
 * The GroupDetailEntity arrives as a Serializable intent extra and must be present before initData
 * runs. While alive, the screen is registered on EventBus and closes itself when an
 * UpdateGroupSuccessEvent arrives. onRetryClick repeats the price request from the error layout.
 */
package com.evnetro.view.business.group.update;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.group.GroupDetailEntity;
import com.evnetro.event.UpdateGroupSuccessEvent;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.utils.MoneyUtils;
import com.evnetro.view.business.pay.island.PayIslandActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Type;

/**
 * 花谷升级：查看下一等级配置，下单后走岛屿支付
 */
public class SocialGroupUpdateActivity extends SecondaryActivity implements View.OnClickListener {

    /**
     * Read from the "groupDetailEntity" extra; it supplies the id and level used by both requests.
     */
    private GroupDetailEntity groupDetailEntity;
    private TextView tvName, tvLevel, tvPrice;
    /**
     * The current level plus one. initData sets it and onClick reuses it, so the level ordered is
     * the level that was priced.
     */
    private int nextLevel;

    public static void startThisActivity(Context context, GroupDetailEntity groupDetailEntity) {
        Intent intent = new Intent(context, SocialGroupUpdateActivity.class);
        // The key must match the one read back in onCreate, and the entity travels as a
        // Serializable.
        intent.putExtra("groupDetailEntity", groupDetailEntity);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("花谷升级");
        setGroupStyleTitle();
        setContentView(R.layout.activity_social_group_update);
        groupDetailEntity = (GroupDetailEntity) getIntent().getSerializableExtra("groupDetailEntity");
        tvName = findViewById(R.id.tvName);
        tvLevel = findViewById(R.id.tvLevel);
        tvPrice = findViewById(R.id.tvPrice);
        findViewById(R.id.btUpdate).setOnClickListener(this);
        // Registered after the views are bound and unregistered in onDestroy, so events reach this
        // screen only while it exists.
        EventBus.getDefault().register(this);
        initData();
    }

    /**
     * 升级支付完成
     */
    @Subscribe
    public void onEvent(UpdateGroupSuccessEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initData() {
        // A null level counts as 0, so the screen shows Lv.0 → Lv.1 and requests the price of
        // level 1.
        int level = groupDetailEntity.getLevel() == null ? 0 : groupDetailEntity.getLevel();
        nextLevel = level + 1;
        tvName.setText(groupDetailEntity.getName());
        tvLevel.setText("当前等级 Lv." + level + "  →  升级至 Lv." + nextLevel);
        // The loading layout stays until the callback swaps in the content layout or the error
        // layout.
        showLoadingLayout();
        NetClient client = ClientFactory.getInstance();
        client.addParam("level", nextLevel + "");
        client.send(NetApi.URL.UPDATE_CONFIG_LEVEL, new HttpRequestCallBack(this, false) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                Type type = TypeToken.get(String.class).getType();
                // price is read from data.price, or from a top-level price, as a fen string.
                // "2000" displays as 20.00, and a missing or null price falls back to "0.00"
                // through fenToYuan.
                String price = (String) JsonAnalysis.analysisJsonByDataKey(entity.getJsonData(), type, "price");
                tvPrice.setText("升级费用：￥" + MoneyUtils.fenToYuan(price) + "元");
                showContentLayout();
            }

            @Override
            public void onError(HttpClientEntity entity) {
                // The error layout shows the server message; its retry goes through onRetryClick.
                showErrorLayout(entity.getMessage());
            }
        }.setIsShowException(false));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btUpdate) {
            NetClient client = ClientFactory.getInstance();
            // Sends the group id together with the same nextLevel that initData priced.
            client.addParam("islandId", groupDetailEntity.getId());
            client.addParam("level", nextLevel + "");
            client.send(NetApi.URL.UPDATE_GROUP, new HttpRequestCallBack(this, true) {
                @Override
                public void onSuccess(HttpClientEntity entity) {
                    // order_no is read the same way as price, and PayIslandActivity receives it
                    // along with this activity.
                    String orderNo = (String) JsonAnalysis.analysisJsonByDataKey(entity.getJsonData(), TypeToken.get(String.class).getType(), "order_no");
                    PayIslandActivity.startThisActivity(orderNo, SocialGroupUpdateActivity.this, true);
                }

                @Override
                public void onError(HttpClientEntity entity) {
                }
            });
        }
    }

    @Override
    protected void onRetryClick() {
        // Reruns initData, which recomputes nextLevel from the unchanged entity and shows the
        // loading layout again.
        initData();
    }
}
