/*
 * Base listener for ordinary requests. Success delivers the raw response string and failure an
 * HttpException, while the start, cancel and finish hooks are optional no-ops.
 */
package com.evnetro.net.base;

import com.evnetro.net.ex.HttpException;
import com.evnetro.net.http.RequestParams;

/**
 * 网络请求原始回调
 */
public abstract class BaseNetCallback {
    /**
     * Stays null until setRequestParams is called.
     */
    protected RequestParams mRequestParams;

    public void setRequestParams(RequestParams requestParams) {
        this.mRequestParams = requestParams;
    }

    public RequestParams getRequestParams() {
        return mRequestParams;
    }

    public void onStart() {
    }

    public abstract void onSuccess(String result);

    public abstract void onError(HttpException e);

    public void onCancelled() {
    }

    public void onFinished() {
    }
}
