/*
 * Parses a JSON response string into an HttpClientEntity and routes it to the subclass's onSuccess
 * or onError based on its code. It reads the code, message (or msg) and data fields. Data is
 * always kept as a string, and is also parsed into T when a TypeToken was given and the code
 * equals SUCCESS. Transport failures arrive as HttpException and take the same error path. That
 * path calls ExceptionUtil.showDialog first unless setIsShowException(false) was used.
 */
package com.evnetro.net.callback;

import android.app.Activity;
import android.content.Context;

import com.evnetro.R;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.net.base.BaseNetCallback;
import com.evnetro.net.ex.HttpException;
import com.evnetro.net.http.HttpCode;
import com.evnetro.utils.ExceptionUtil;
import com.evnetro.view.custom.ProgressDialogView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

/**
 * 接口请求回调：把返回的json解析成HttpClientEntity，按code分发到onSuccess/onError
 *
 * @param <T> data解析成的类型
 */
public abstract class HttpRequestCallBack<T> extends BaseNetCallback {
    private static final Gson GSON = new Gson();

    private Context mContext;
    private TypeToken<T> mTypeToken;
    private boolean isShowLoading;
    private boolean isShowException = true;
    private ProgressDialogView mProgressDialog;

    public HttpRequestCallBack(Context context) {
        this(context, null, false);
    }

    public HttpRequestCallBack(Context context, boolean isShowLoading) {
        this(context, null, isShowLoading);
    }

    public HttpRequestCallBack(Context context, TypeToken<T> typeToken) {
        this(context, typeToken, false);
    }

    /**
     * @param typeToken     data解析的类型，为空时只保存jsonData
     * @param isShowLoading 请求时是否显示加载框
     */
    public HttpRequestCallBack(Context context, TypeToken<T> typeToken, boolean isShowLoading) {
        this.mContext = context;
        this.mTypeToken = typeToken;
        this.isShowLoading = isShowLoading;
    }

    /**
     * 出错时是否提示（toast、登录失效跳转等）
     */
    public HttpRequestCallBack<T> setIsShowException(boolean isShowException) {
        this.isShowException = isShowException;
        return this;
    }

    public abstract void onSuccess(HttpClientEntity<T> entity);

    public abstract void onError(HttpClientEntity<T> entity);

    @Override
    public void onStart() {
        if (isShowLoading && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mProgressDialog = new ProgressDialogView(mContext);
            mProgressDialog.show();
        }
    }

    @Override
    public void onSuccess(String result) {
        dismissLoading();
        HttpClientEntity<T> entity = new HttpClientEntity<>();
        entity.setUrl(getUrl());
        try {
            JsonObject json = GSON.fromJson(result, JsonObject.class);
            JsonElement code = json.get("code");
            // The message key is tried first, then msg. If neither is present, the message becomes
            // an empty string.
            JsonElement message = json.has("message") ? json.get("message") : json.get("msg");
            JsonElement data = json.get("data");
            // A missing or null code becomes UNKNOWN_ERROR (10000). For example, a body of
            // {"data":1} goes to the error path.
            entity.setCode(code == null || code.isJsonNull() ? HttpCode.UNKNOWN_ERROR.getStatusCode() : code.getAsInt());
            entity.setMessage(message == null || message.isJsonNull() ? "" : message.getAsString());
            if (data != null && !data.isJsonNull()) {
                // Primitive data keeps its raw text: a JSON string "abc" is stored as abc, without
                // quotes. Objects and arrays keep their JSON text.
                entity.setJsonData(data.isJsonPrimitive() ? data.getAsString() : data.toString());
                // Typed parsing is skipped for non-success codes, so error entities carry only the
                // JSON string and no obj.
                if (mTypeToken != null && entity.getCode() == HttpCode.SUCCESS.getStatusCode()) {
                    T obj = GSON.fromJson(data, mTypeToken.getType());
                    entity.setObj(obj);
                }
            }
        } catch (Exception e) {
            // 返回的数据无法解析
            entity.setCode(HttpCode.UNKNOWN_ERROR.getStatusCode());
            // Any parse failure, such as a non-JSON body or a non-integer code, replaces the code
            // and message and keeps the whole raw body as jsonData.
            entity.setMessage(mContext.getString(R.string.default_server_error_str));
            entity.setJsonData(result);
        }
        if (entity.getCode() == HttpCode.SUCCESS.getStatusCode()) {
            onSuccess(entity);
        } else {
            processError(entity);
        }
    }

    @Override
    public void onError(HttpException e) {
        dismissLoading();
        HttpClientEntity<T> entity = new HttpClientEntity<>();
        entity.setUrl(getUrl());
        entity.setCode(e.getHttpCode().getStatusCode());
        entity.setMessage(e.getErrorMessage());
        // The raw error body from the exception may be null.
        entity.setJsonData(e.getResult());
        processError(entity);
    }

    @Override
    public void onCancelled() {
        dismissLoading();
    }

    @Override
    public void onFinished() {
        dismissLoading();
    }

    private void processError(HttpClientEntity<T> entity) {
        if (isShowException) {
            ExceptionUtil.showDialog(mContext, entity);
        }
        onError(entity);
    }

    private String getUrl() {
        return mRequestParams == null ? null : mRequestParams.getRequestUrl();
    }

    private void dismissLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // Any exception from dismiss is ignored, so the callback still reaches the subclass.
            try {
                mProgressDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        mProgressDialog = null;
    }
}
