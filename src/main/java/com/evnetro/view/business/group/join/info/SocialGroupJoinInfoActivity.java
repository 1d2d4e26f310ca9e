/*
 * Shows the details of one group picked by id and lets the user join it. onCreate reads the
 * "groupId" extra and binds the views, then initData posts GROUP_DETAIL with that id as islandId.
 * On success the parsed entity is kept in a field and written into the views. Tapping the confirm
 * button either opens AddWithdrawAliPayActivity, when the user's is_auth2 value is "0", or asks
 * for confirmation and then posts GROUP_JOIN. A successful join reads the tag from the stored
 * detail entity, so it relies on the detail request having finished first.
 */
package com.evnetro.view.business.group.join.info;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.entity.group.GroupDetailEntity;
import com.evnetro.event.JoinGroupEvent;
import com.evnetro.event.RefreshGroupDetailEvent;
import com.evnetro.event.RefreshMainDataEvent;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.net.imageload.ImageLoadFactory;
import com.evnetro.view.business.group.join.success.SocialGroupJoinSuccessActivity;
import com.evnetro.view.business.withdraw.alipay.AddWithdrawAliPayActivity;
import com.evnetro.view.custom.dialog.CustomDialog;

import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;

public class SocialGroupJoinInfoActivity extends SecondaryActivity implements View.OnClickListener {

    private TextView tvName, tvGroupLevel, tvGroupPeopleCount, tvGroupRate, tvGroupIntoElement;
    private Button tvConfirm;
    private String groupId;
    /**
     * Set by the GROUP_DETAIL success callback and read by intoGroup for the push tag; it stays
     * null until that response arrives.
     */
    private GroupDetailEntity groupDetailEntity;
    private ImageView ivBg;

    /**
     * Callers go through this method so the id lands under the "groupId" key that onCreate reads
     * back.
     */
    public static void startThisActivity(Context mContext, String id) {
        Intent mIntent = new Intent(mContext, SocialGroupJoinInfoActivity.class);
        mIntent.putExtra("groupId", id);
        mContext.startActivity(mIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGroupStyleTitle();
        setTitleView("选择花谷");
        setContentView(R.layout.activity_group_join_info);
        // Read before initData because the detail request sends this value as islandId; it is null
        // if the activity was started without the extra.
        groupId = getIntent().getStringExtra("groupId");
        // Views must be bound before initData, since the response callback writes straight into
        // them.
        assignViews();
        initData();
    }

    @Override
    protected void onRetryClick() {

    }

    private void initData() {
        // The loading layout stays up until the callback switches to the content layout or the
        // error layout.
        showLoadingLayout();
        NetClient client = ClientFactory.getInstance();
        client.addParam("islandId",groupId);
        // The TypeToken makes the callback parse the body into a GroupDetailEntity, which
        // onSuccess then takes back from result.getObj().
        client.send(NetApi.URL.GROUP_DETAIL, new HttpRequestCallBack(mContext, TypeToken.get(GroupDetailEntity.class), false) {

            @Override
            public void onSuccess(HttpClientEntity result) {
                showContentLayout();
                groupDetailEntity = (GroupDetailEntity) result.getObj();
                getGroupDetailSuccess(groupDetailEntity);
            }

            @Override
            public void onError(HttpClientEntity result) {
                showErrorLayout(result.getMessage());
            }
        });
    }

    private void getGroupDetailSuccess(GroupDetailEntity bean) {
        tvName.setText(bean.getName());
        // Level 3 shows as "Lv3", and a propertion of 20 shows as "20%".
        tvGroupLevel.setText("Lv" + bean.getLevel());
        tvGroupRate.setText(bean.getPropertion() + "%");
        // Appending "" turns the value into a String, so setText shows the number itself rather
        // than treating an int as a resource id.
        tvGroupPeopleCount.setText(bean.getMember_count() + "");
        tvGroupIntoElement.setText(bean.getHashrate_limit() + "");
        ImageLoadFactory.getInstance().loadImage(bean.getPic_url(), ivBg);
    }

    private void assignViews() {
        tvName = findViewById(R.id.tvName);
        tvGroupLevel = findViewById(R.id.tvGroupLevel);
        tvGroupPeopleCount = findViewById(R.id.tvGroupPeopleCount);
        tvGroupRate = findViewById(R.id.tvGroupRate);
        tvGroupIntoElement = findViewById(R.id.tvGroupIntoElement);
        tvConfirm = findViewById(R.id.tvConfirm);
        ivBg = findViewById(R.id.ivBg);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvConfirm) {
            // When is_auth2 is "0" no join dialog is shown; the user is sent to
            // AddWithdrawAliPayActivity instead.
            if (UserEntity.getInstance().getUserInfo().getIs_auth2().equals("0")){
                AddWithdrawAliPayActivity.startThisActivity(this);
            }else {
                CustomDialog.showDialog(mContext, "提示", "是否确定加入该花谷？", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button starts the join request and then closes the dialog;
                        // the negative button only closes it.
                        SocialGroupJoinInfoActivity.this.intoGroup();
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * 加入花谷
     */
    private void intoGroup() {
        NetClient client = ClientFactory.getInstance();
        client.addParam("islandId", groupId);
        client.send(NetApi.URL.GROUP_JOIN, new HttpRequestCallBack(mContext, true) {

            @Override
            public void onSuccess(HttpClientEntity result) {
                // The set holds just one element, the tag of the group being joined, and it is
                // handed to JPush as the tag set for this device.
                Set<String> tags = new TreeSet<>();
                tags.add(groupDetailEntity.getTag());
                JPushInterface.setTags(SocialGroupJoinInfoActivity.this, 0, tags);
                // These three events let subscribers elsewhere reload their data once membership
                // has changed.
                EventBus.getDefault().post(new RefreshMainDataEvent());
                EventBus.getDefault().post(new RefreshGroupDetailEvent());
                EventBus.getDefault().post(new JoinGroupEvent());
                // Finishing first takes this screen off the back stack, so pressing Back on the
                // success page does not come back here.
                SocialGroupJoinInfoActivity.this.finish();
                SocialGroupJoinSuccessActivity.startThisActivity(SocialGroupJoinInfoActivity.this,groupId);
            }

            @Override
            public void onError(HttpClientEntity result) {

            }
        });
    }
}
