/*
 * Runs GET/POST requests and file downloads through the xUtils library behind the app's NetClient
 * interface. Each call first builds the app's own RequestParams from the URL. It then copies that
 * object's query and body maps into xUtils parameters. Each xUtils callback is forwarded to the
 * matching BaseNetCallback or BaseDownloadCallback method. Any failure is converted by one shared
 * mapper into the app's HttpException, so callers handle a single error type carrying a status
 * code and a user-facing message.
 */
package com.evnetro.net;

import android.support.annotation.NonNull;

import com.evnetro.R;
import com.evnetro.base.App;
import com.evnetro.net.base.BaseDownloadCallback;
import com.evnetro.net.base.BaseNetCallback;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.ex.HttpException;
import com.evnetro.net.http.HttpCode;
import com.evnetro.net.http.HttpMethod;
import com.evnetro.net.http.RequestParams;
import com.evnetro.utils.Util;

import java.io.File;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import org.xutils.common.Callback;
import org.xutils.x;

public class HttpClient extends NetClient {
    @Override
    public void send(HttpMethod httpMethod, final String url, final BaseNetCallback requestCallBack) {
        // The params are given to the callback before onStart, so the callback can see what is
        // being requested even when the request never goes out.
        RequestParams requestParams = this.getRequestParams(url);
        // requestCallBack may be null; every callback call in this method is guarded, so a request
        // with no listener still runs.
        if (requestCallBack != null) {
            requestCallBack.setRequestParams(requestParams);
            requestCallBack.onStart();
        }
        // Connectivity is checked first; when offline no request is made, and the callback gets a
        // NET_WORK_ERROR error and then onFinished, so the end-of-request signal still arrives.
        boolean isAvaliable = Util.isNetworkConnected(App.getContext());
        if (isAvaliable) {
            org.xutils.http.RequestParams xRequestParams = this.adapterToXutilsRequestParams(requestParams);
            x.http().request(this.getRequestMethod(httpMethod), xRequestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (requestCallBack != null) {
                        requestCallBack.onSuccess(result);
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean isOnCallback) {
                    if (requestCallBack != null) {
                        // Every failure, including an HTTP status error, reaches the caller as the
                        // app's HttpException built by valueOfHttpException.
                        requestCallBack.onError(HttpClient.this.valueOfHttpException(throwable));
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {
                    if (requestCallBack != null) {
                        requestCallBack.onCancelled();
                    }
                }

                @Override
                public void onFinished() {
                    if (requestCallBack != null) {
                        requestCallBack.onFinished();
                    }
                }
            });
        } else {
            HttpException e = new HttpException(HttpCode.NET_WORK_ERROR);
            e.setErrorMessage(App.getContext().getString(R.string.network_error_msg));
            if (requestCallBack != null) {
                requestCallBack.onError(e);
                requestCallBack.onFinished();
            }
        }

    }

    @Override
    public void download(String url, final BaseDownloadCallback requestCallBack) {
        // requestCallBack must not be null here, because each forwarding method calls it directly;
        // the download always uses GET and skips the connectivity check that send performs.
        RequestParams requestParams = this.getRequestParams(url);
        requestCallBack.setRequestParams(requestParams);
        org.xutils.http.RequestParams xRequestParams = this.adapterToXutilsRequestParams(requestParams);
        // The downloaded file arrives in onSuccess as a File, and progress reaches onLoading as
        // total and current counts.
        x.http().get(xRequestParams, new Callback.ProgressCallback<File>() {

            @Override
            public void onWaiting() {
                requestCallBack.onWaiting();
            }

            @Override
            public void onStarted() {
                requestCallBack.onStarted();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                requestCallBack.onLoading(total, current, isDownloading);
            }

            @Override
            public void onSuccess(File result) {
                requestCallBack.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                requestCallBack.onError(valueOfHttpException(ex));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                requestCallBack.onCancelled();
            }

            @Override
            public void onFinished() {
                requestCallBack.onFinished();
            }
        });
    }

    @NonNull
    private HttpException valueOfHttpException(Throwable throwable) {
        // Starts from a bare HttpException and fills in the code and message by exception type. A
        // null throwable or an unrecognised type keeps the default code and gets only the generic
        // server-error message.
        HttpException e = new HttpException();
        String errorDefaultMsg = App.getContext().getResources().getString(R.string.default_server_error_str);
        if (throwable != null) {
            if (throwable instanceof org.xutils.ex.HttpException) {
                org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                // Converts the raw status returned by xUtils into an HttpCode and keeps the
                // response body as the result.
                e.setHttpCode(HttpCode.valueOf(ex.getCode()));
                e.setResult(ex.getResult());
                // The status is appended to the generic text; a 404, for example, gives the
                // default message, a newline, then "[404]".
                e.setErrorMessage(errorDefaultMsg + "\n[" + ex.getCode() + "]");
            } else if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
                e.setHttpCode(HttpCode.CONNECTION_ERROR);
                e.setErrorMessage(HttpCode.CONNECTION_ERROR.getStatusMsg());
            } else if (throwable instanceof SSLHandshakeException) {
                e.setHttpCode(HttpCode.SSL_ERROR);
                e.setErrorMessage(HttpCode.SSL_ERROR.getStatusMsg());
            } else {
                e.setErrorMessage(errorDefaultMsg);
            }
        } else {
            e.setErrorMessage(errorDefaultMsg);
        }
        return e;
    }

    private org.xutils.http.HttpMethod getRequestMethod(HttpMethod type) {
        // Starts at GET, so any value not matched below is sent as GET.
        org.xutils.http.HttpMethod method = org.xutils.http.HttpMethod.GET;
        switch (type) {
            case GET:
                method = org.xutils.http.HttpMethod.GET;
                break;
            case POST:
                method = org.xutils.http.HttpMethod.POST;
                break;
        }
        return method;
    }

    /**
     * 转换成xUtils的请求参数
     */
    private org.xutils.http.RequestParams adapterToXutilsRequestParams(RequestParams requestParams) {
        // The xUtils params are built from the full request URL; query pairs then go into the
        // query string and body pairs into the request body.
        org.xutils.http.RequestParams xRequestParams = new org.xutils.http.RequestParams(requestParams.getRequestUrl());
        addQueryParams(requestParams, xRequestParams);
        addBodyParams(requestParams, xRequestParams);
        return xRequestParams;
    }

    private void addQueryParams(RequestParams requestParams, org.xutils.http.RequestParams xRequestParams) {
        Map<String, String> queryParams = requestParams.getQueryParams();
        // A null map adds nothing; otherwise each key's value is fetched by lookup and passed on
        // unchanged.
        if (queryParams != null) {
            for (String name : queryParams.keySet()) {
                xRequestParams.addQueryStringParameter(name, queryParams.get(name));
            }
        }
    }

    private void addBodyParams(RequestParams requestParams, org.xutils.http.RequestParams xRequestParams) {
        Map<String, String> bodyParams = requestParams.getBodyParams();
        // Same pattern as the query map: null adds nothing, and each key's value is copied as a
        // body parameter.
        if (bodyParams != null) {
            for (String name : bodyParams.keySet()) {
                xRequestParams.addBodyParameter(name, bodyParams.get(name));
            }
        }
    }
}
