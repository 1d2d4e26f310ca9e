/*
 * Collects query and form-body parameters for one request and leaves sending and downloading to a
 * subclass. Callers add parameters and then call send. The subclass calls getRequestParams, which
 * packs both maps into a RequestParams, adds the user's token for app API URLs and resets the
 * maps. Parameters therefore never leak into the next request.
 */
package com.evnetro.net.base;

import android.text.TextUtils;

import com.evnetro.entity.UserEntity;
import com.evnetro.net.NetApi;
import com.evnetro.net.http.HttpMethod;
import com.evnetro.net.http.RequestParams;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网络请求客户端基类：收集一次请求的参数，由子类完成具体的请求
 */
public abstract class NetClient {
    private Map<String, String> mQueryParams = new LinkedHashMap<>();
    private Map<String, String> mBodyParams = new LinkedHashMap<>();

    /**
     * 添加请求参数
     */
    public void addParam(String key, Object value) {
        // A null value becomes an empty string. A repeated key overwrites its earlier value but
        // keeps its original insertion position.
        mQueryParams.put(key, value == null ? "" : String.valueOf(value));
    }

    /**
     * 添加请求体参数（POST表单）
     */
    public void addBodyParam(String key, Object value) {
        mBodyParams.put(key, value == null ? "" : String.valueOf(value));
    }

    /**
     * 发送请求，默认POST
     */
    public void send(String url, BaseNetCallback requestCallBack) {
        send(HttpMethod.POST, url, requestCallBack);
    }

    public abstract void send(HttpMethod httpMethod, String url, BaseNetCallback requestCallBack);

    public abstract void download(String url, BaseDownloadCallback requestCallBack);

    /**
     * 生成本次请求的参数，接口请求带上登录用户的token；生成后清空已添加的参数
     */
    protected RequestParams getRequestParams(String url) {
        Map<String, String> queryParams = mQueryParams;
        UserEntity user = UserEntity.getInstance();
        if (url != null && url.startsWith(NetApi.HOST_URL)
                && user != null && !TextUtils.isEmpty(user.getToken())) {
            // When the token condition holds, a "token" key the caller added is replaced.
            queryParams.put("token", user.getToken());
        }
        RequestParams requestParams = new RequestParams(url, queryParams, mBodyParams);
        // Fresh maps are created instead of clearing the old ones, because the old maps now belong
        // to the returned RequestParams.
        mQueryParams = new LinkedHashMap<>();
        mBodyParams = new LinkedHashMap<>();
        return requestParams;
    }
}
