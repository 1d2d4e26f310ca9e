/*
 * Lets the user type a new name for a group and submits it to the server. The group id arrives in
 * the launching intent under the "groupId" extra, which onCreate stores in a field. onClick
 * rejects a blank name, then sends the id and trimmed name to the rename endpoint. On success it
 * posts a RefreshGroupDetailEvent to the default EventBus and closes the screen; a failed request
 * leaves the screen open with the text still in place.
 */
package com.evnetro.view.business.group.buy.rename;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.event.RefreshGroupDetailEvent;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.StringUtil;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.custom.EditTextWithDel;

import org.greenrobot.eventbus.EventBus;

public class SocialGroupRenameActivity extends SecondaryActivity implements View.OnClickListener {

    private EditTextWithDel etName;
    private Button  tvConfirm;
    private String  groupId;

    /**
     * The extra key "groupId" must match the key read back in onCreate, or groupId will be null.
     */
    public static void startThisActivity(Context context, String groupId) {
        Intent intent = new Intent(context, SocialGroupRenameActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("设置花谷名");
        // getStringExtra returns null when the intent has no such extra, and that value is then
        // passed on as islandId.
        groupId = getIntent().getStringExtra("groupId");
        setContentView(R.layout.activity_social_group_rename);
        assignViews();
    }

    private void assignViews() {
        etName = findViewById(R.id.etName);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(this);
    }

    @Override protected void onRetryClick() {

    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.tvConfirm){
            String groupName = etName.getText().toString().trim();
            // The text is trimmed first, so input made only of spaces reaches this check as an
            // empty string.
            if (StringUtil.isAnyBlank(groupName)){
                ToastUtil.showShort("请输入花谷名称");
                return;
            }
            NetClient client = ClientFactory.getInstance();
            // The server takes the group id under the parameter name "islandId".
            client.addParam("islandId", groupId);
            client.addParam("name", groupName);
            client.send(NetApi.URL.GROUP_RENAME, new HttpRequestCallBack(mContext, true) {
                @Override public void onSuccess(HttpClientEntity data) {
                    // The event is posted before finish so that subscribers, such as a group
                    // detail screen, can reload and show the new name.
                    EventBus.getDefault().post(new RefreshGroupDetailEvent());
                    SocialGroupRenameActivity.this.finish();
                }

                @Override public void onError(HttpClientEntity data) {

                }
            });
        }
    }

}
