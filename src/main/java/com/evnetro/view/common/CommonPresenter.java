/*
 * Queries account details as BgTaskPresenter does, but also reports the outcome to a
 * CommonCallback so the calling screen can react. On success the shared UserEntity is updated and
 * a RefreshUserDataEvent is posted before the caller is told; on error only the caller is told.
 */
package com.evnetro.view.common;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.base.App;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.event.RefreshUserDataEvent;
import com.evnetro.net.callback.HttpRequestCallBack;

import org.greenrobot.eventbus.EventBus;

public class CommonPresenter {

    private Context mContext;
    private CommonModel mCommonModel;

    public CommonPresenter(Context context) {
        this.mContext = context;
        this.mCommonModel = new CommonModel(context);
    }

    /**
     * 查询用户信息
     */
    public void queryAccountDetail(final CommonCallback commonCallback) {
        // With no user instance the method returns and commonCallback is never called, so the
        // caller gets neither outcome.
        if (UserEntity.getInstance() == null) {
            return;
        }
        mCommonModel.queryAccountDetail(
                new HttpRequestCallBack<UserEntity.InnerUserInfo>(App.getContext(), TypeToken.get(UserEntity.InnerUserInfo.class)) {
                    @Override
                    public void onSuccess(HttpClientEntity<UserEntity.InnerUserInfo> responseObj) {
                        UserEntity.getInstance().updateUserInfo(responseObj.getObj());
                        EventBus.getDefault().post(new RefreshUserDataEvent());
                        // This runs after the update and the event post, so the caller already
                        // sees refreshed user data.
                        commonCallback.onSuccess(responseObj);
                    }

                    @Override
                    public void onError(HttpClientEntity<UserEntity.InnerUserInfo> responseObj) {
                        commonCallback.onError(responseObj);
                    }
                }.setIsShowException(false));
    }

}
