/*
 * Binds an inviter by phone number in two steps. Search validates the number, rejects the user's
 * own number and asks the server for the member with that number. Only a found member sets
 * mParentMobile and reveals the preview. Bind refuses to run until mParentMobile is set, sends it
 * as inviteMobile, asks BackgroundTask to refresh account details and then closes. Each search
 * that reaches the server clears mParentMobile and hides the preview first, so Bind uses only a
 * number that the latest such search confirmed.
 */
package com.evnetro.view.business.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.net.imageload.ImageLoadFactory;
import com.evnetro.utils.ToastUtil;
import com.evnetro.utils.VerifyUtil;
import com.evnetro.view.common.BackgroundTask;
import com.evnetro.view.custom.EditTextWithDel;

/**
 * 绑定邀请人：按手机号查找会员，确认后绑定
 */
public class AddParentActivity extends SecondaryActivity implements View.OnClickListener {

    private EditTextWithDel etMobile;
    /**
     * Preview container that stays hidden until a search finds a member.
     */
    private View llParent;
    private ImageView ivAvatar;
    private TextView tvName;
    /**
     * Set only after a successful lookup, null otherwise. bindParent reads this field, not the
     * text box, so a number typed after a search has no effect until it is searched.
     */
    private String mParentMobile;

    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, AddParentActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("绑定邀请人");
        setContentView(R.layout.activity_add_parent);
        // The content layout is shown at once, because the screen needs no initial request.
        showContentLayout();
        etMobile = findViewById(R.id.etMobile);
        llParent = findViewById(R.id.llParent);
        ivAvatar = findViewById(R.id.ivAvatar);
        tvName = findViewById(R.id.tvName);
        findViewById(R.id.btSearch).setOnClickListener(this);
        findViewById(R.id.btBind).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btSearch:
                // Trimmed here, so the same cleaned value is validated, compared with the user's
                // own number and sent.
                searchParent(etMobile.getText().toString().trim());
                break;
            case R.id.btBind:
                bindParent();
                break;
        }
    }

    /**
     * 按手机号查找邀请人
     */
    private void searchParent(final String mobile) {
        if (!VerifyUtil.isMobileNumber(mobile)) {
            ToastUtil.showShort("手机号格式错误，请重新输入！");
            return;
        }
        // The self-check runs only when a UserEntity instance exists; a match is rejected before
        // any request is sent.
        if (UserEntity.getInstance() != null && mobile.equals(UserEntity.getInstance().getUserInfo().getMobile())) {
            ToastUtil.showShort("不能绑定自己为邀请人");
            return;
        }
        // Cleared before the request, so a failed or empty lookup leaves nothing bindable from an
        // earlier search.
        llParent.setVisibility(View.GONE);
        mParentMobile = null;
        NetClient client = ClientFactory.getInstance();
        client.addParam("mobile", mobile);
        client.send(NetApi.URL.GET_MEMBER_INFO_BY_MOBILE, new HttpRequestCallBack<UserEntity.InnerUserInfo>(this, TypeToken.get(UserEntity.InnerUserInfo.class), true) {
            @Override
            public void onSuccess(HttpClientEntity<UserEntity.InnerUserInfo> entity) {
                UserEntity.InnerUserInfo parent = entity.getObj();
                // A successful response without a member object is treated as "not found".
                if (parent == null) {
                    ToastUtil.showShort("未找到该会员");
                    return;
                }
                // mobile is the final parameter captured by the callback, so the number stored is
                // the one that was searched, even if the text box changed meanwhile.
                mParentMobile = mobile;
                llParent.setVisibility(View.VISIBLE);
                // Shows the name and the number on two lines.
                tvName.setText(parent.getUsername() + "\n" + mobile);
                ImageLoadFactory.getInstance().loadImage(parent.getAvatar(), ivAvatar);
            }

            @Override
            public void onError(HttpClientEntity<UserEntity.InnerUserInfo> entity) {
            }
        });
    }

    /**
     * 绑定邀请人
     */
    private void bindParent() {
        // Guards against binding before a search has found a member.
        if (mParentMobile == null) {
            ToastUtil.showShort("请先查找邀请人");
            return;
        }
        NetClient client = ClientFactory.getInstance();
        client.addParam("inviteMobile", mParentMobile);
        client.send(NetApi.URL.BIND_INVITE, new HttpRequestCallBack(this, true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                ToastUtil.showShort("绑定成功");
                // Account details are queried again through BackgroundTask before the screen
                // closes.
                BackgroundTask.getBackgroundTask().queryAccountDetail();
                finish();
            }

            @Override
            public void onError(HttpClientEntity entity) {
            }
        });
    }

    /**
     * Nothing to retry: the screen starts in the content layout and makes no initial request.
     */
    @Override
    protected void onRetryClick() {
    }
}
