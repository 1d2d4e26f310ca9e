/*
 * Builds the account security screen. On creation it asks the server whether a newer build exists
 * and shows the answer in a version label and a red dot. It shows the add-inviter row only for
 * users without an inviter. Each row click goes through onClick, which opens the matching
 * password-reset or inviter screen, starts the update flow, or asks for confirmation before
 * logging out. Logout runs in a fixed order: the device binding is released, the logout request is
 * sent, and only a successful reply tears down local session state and sends the user to the main
 * screen's first tab.
 */
package com.evnetro.view.business.safe;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.entity.VersionEntity;
import com.evnetro.event.LogoutEvent;
import com.evnetro.manager.UpdateHelper;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.StringUtil;
import com.evnetro.utils.ToastUtil;
import com.evnetro.utils.Util;
import com.evnetro.view.business.alibc.AlibcManager;
import com.evnetro.view.business.invite.AddParentActivity;
import com.evnetro.view.business.main.MainActivity;
import com.evnetro.view.business.password.pwd.forget.ForgetPasswordCheckCodeActivity;
import com.evnetro.view.business.password.transaction.forget.ForgetTransactionPasswordCheckCodeActivity;
import com.evnetro.view.common.BackgroundTask;
import com.evnetro.view.custom.dialog.CustomDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 安全设置
 */

public class SafeActivity extends SecondaryActivity implements View
        .OnClickListener {

    /**
     * Shows either the new-version notice or the installed version name, filled in by the
     * version-check callback in onCreate.
     */
    private TextView tvVersionInfo;
    /**
     * Red dot on the update row; visible only while the server reports an update type other than
     * 0.
     */
    private View redPoint;

    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, SafeActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("账户安全");
        setContentView(R.layout.activity_safe);
        tvVersionInfo = findViewById(R.id.tvVersionInfo);
        redPoint = findViewById(R.id.redPoint);
        // 是否有新版本
        NetClient netClient = ClientFactory.getInstance();
        // The installed version code is sent as a string for the server to compare; for example
        // code 12 is sent as "12".
        netClient.addParam("versionCode", Util.getAppVersionCode(this) + "");
        netClient.send(NetApi.URL.VERSION_CHECK, new HttpRequestCallBack(SafeActivity
                .this,
                TypeToken.get(VersionEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                VersionEntity versionEntity = (VersionEntity) entity.getObj();
                // Any non-zero update type counts as a newer version; a null payload or type 0
                // falls through to showing the current version name.
                if (versionEntity != null && versionEntity.getUpdateType() != 0) {
                    tvVersionInfo.setText("有新版本");
                    redPoint.setVisibility(View.VISIBLE);
                } else {
                    tvVersionInfo.setText("当前版本 " + Util.getAppVersionName(SafeActivity.this));
                    redPoint.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(HttpClientEntity entity) {
                // A failed check is treated like no update, so the label still shows the installed
                // version and the dot stays hidden.
                tvVersionInfo.setText("当前版本 " + Util.getAppVersionName(SafeActivity.this));
                redPoint.setVisibility(View.GONE);
            }
        }.setIsShowException(false));
        View llAddParent = findViewById(R.id.llAddParent);
        // Hidden by default, so users whose inviter is already set, or whose user info is
        // unavailable, never see the row.
        llAddParent.setVisibility(View.GONE);
        // 判断是否设置了父级
        UserEntity userEntity = UserEntity.getInstance();
        if (userEntity != null) {
            UserEntity.InnerUserInfo innerUserInfo = userEntity.getUserInfo();
            if (innerUserInfo != null) {
                String parentId = innerUserInfo.getInviter_member_id();
                // Both an empty id and the literal "0" mean no inviter is set; any other value,
                // such as "1024", keeps the row hidden.
                if (StringUtil.isEmpty(parentId) || parentId.equals("0")) {
                    llAddParent.setVisibility(View.VISIBLE);
                }
            }
        }
        llAddParent.setOnClickListener(this);
        findViewById(R.id.llResetTransactionPwd).setOnClickListener(this);
        findViewById(R.id.llResetLoginPwd).setOnClickListener(this);
        findViewById(R.id.llLogout).setOnClickListener(this);
        findViewById(R.id.llUpdate).setOnClickListener(this);
    }

    @Override
    protected void onRetryClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llAddParent:
                AddParentActivity.startThisActivity(this);
                break;
            case R.id.llResetLoginPwd:
                // 重置登录密码
                ForgetPasswordCheckCodeActivity.startThisActivity(this);
                break;
            case R.id.llResetTransactionPwd:
                // 重置交易密码
                ForgetTransactionPasswordCheckCodeActivity.startThisActivity(this);
                break;
            case R.id.llLogout:
                // 退出登录
                CustomDialog.showDialog(this, "提示", "是否退出登录", "确定", "取消", new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 退出登录后，解除进程绑定
                                BackgroundTask.getBackgroundTask().unBindDevice();

                                ClientFactory.getInstance().send(NetApi.URL.LOGOUT, new
                                        HttpRequestCallBack
                                        (SafeActivity.this, true) {
                                    @Override
                                    public void onSuccess(HttpClientEntity entity) {
                                        // Session teardown runs only after the server confirms
                                        // logout; on error the local user stays logged in and only
                                        // the server message is shown.
                                        AlibcManager.logout();// 退出阿里百川
                                        UserEntity.clearUserInfo();
                                        // Posted after the user info is cleared, so subscribers
                                        // reacting to the event already see the logged-out state.
                                        EventBus.getDefault().post(new LogoutEvent());
                                        MainActivity.startThisActivity(SafeActivity.this, MainActivity.TAB_1);
                                    }

                                    @Override
                                    public void onError(HttpClientEntity entity) {
                                        ToastUtil.showShort(entity.getMessage());
                                    }
                                });
                                // Dismissed right after the request is handed off, without waiting
                                // for its result.
                                dialog.dismiss();
                            }
                        }, new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                break;
            case R.id.llUpdate:
                // Unlike the background check in onCreate, this row hands the update request to
                // the shared update helper, with this activity as context.
                UpdateHelper.getInstance().requestUpdateData(this);
                break;
        }
    }
}
