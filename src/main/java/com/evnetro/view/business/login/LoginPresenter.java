/*
 * Validates login input, shows prompts for bad input, and forwards good input to LoginModel with
 * callbacks that turn server replies into effects on the view. Both login paths share one success
 * sequence. The reply is parsed as a UserEntity and saved, a LoginSuccessEvent is posted, device
 * binding starts, and only then is the view told to move on.
 */
package com.evnetro.view.business.login;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.event.LoginSuccessEvent;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.ExceptionUtil;
import com.evnetro.utils.MD5Utils;
import com.evnetro.utils.StringUtil;
import com.evnetro.utils.ToastUtil;
import com.evnetro.utils.VerifyUtil;
import com.evnetro.view.common.BackgroundTask;
import com.evnetro.view.common.BasePresenter;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends BasePresenter {
    private LoginModel mModel;

    public LoginPresenter(Context context) {
        super(context);
        mModel = new LoginModel(context);
    }

    public void queryLogin(final String mobile, String password, final LoginView mView) {
        // Checks run in order and stop at the first failure: empty number, then format through
        // VerifyUtil, then empty password. For example, an empty number with a filled password
        // shows only the number prompt.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showShort("请输入手机号码");
        } else if (!VerifyUtil.isMobileNumber(mobile)) {
            ToastUtil.showShort("手机号格式错误，请重新输入！");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showShort("请输入密码");
        } else {
            // The password is MD5-hashed first, so the request carries the hash. The callback is
            // typed to UserEntity, which onSuccess casts back from getObj.
            mModel.login(mobile, MD5Utils.md5(password), new HttpRequestCallBack(mContext, TypeToken.get(UserEntity.class), true) {
                @Override
                public void onSuccess(HttpClientEntity entity) {
                    UserEntity mUserEntity = (UserEntity) entity.getObj();
                    UserEntity.saveUserInfo(mUserEntity);
                    EventBus.getDefault().post(new LoginSuccessEvent());
                    BackgroundTask.getBackgroundTask().bindDevice();
                    mView.loginSuccess();
                }

                @Override
                public void onError(HttpClientEntity entity) {
                    // Failures only show the server's message as a toast; the view is not called.
                    ToastUtil.showShort(entity.getMessage());
                }
            });
        }


    }

    public void queryCheckCode(String mobile, final LoginView mView) {
        // Only emptiness of the number is checked here, not its format. Errors are shown through
        // ExceptionUtil.showDialog.
        if (StringUtil.isEmpty(mobile)) {
            ToastUtil.showShort("请输入手机号码");
            return;
        }

        mModel.queryCheckCode(mobile, new HttpRequestCallBack(mContext, true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                mView.queryVerifyCodeSuccess();
            }

            @Override
            public void onError(HttpClientEntity entity) {
                ExceptionUtil.showDialog(entity.getMessage());
            }
        }.setIsShowException(false));
    }

    public void loginByCode(String mobile, String verifyCode, final LoginView mView) {
        // Checks the number and then the code for emptiness only before sending. The success path
        // matches queryLogin's.
        if (StringUtil.isEmpty(mobile)) {
            ToastUtil.showShort("请输入手机号");
            return;
        }
        if (StringUtil.isEmpty(verifyCode)) {
            ToastUtil.showShort("请输入验证码");
            return;
        }

        mModel.loginByCode(mobile, verifyCode, new HttpRequestCallBack(mContext, TypeToken.get(UserEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                UserEntity mUserEntity = (UserEntity) entity.getObj();
                UserEntity.saveUserInfo(mUserEntity);
                EventBus.getDefault().post(new LoginSuccessEvent());
                BackgroundTask.getBackgroundTask().bindDevice();
                mView.loginSuccess();
            }

            @Override
            public void onError(HttpClientEntity entity) {

            }
        });
    }
}
