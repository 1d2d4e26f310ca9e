/*
 * Holds one request's URL, query parameters and body parameters. NetClient.getRequestParams builds
 * it, and the callbacks read the URL back from it. The maps are stored as given, not copied, so
 * any later change to them shows through here.
 */
package com.evnetro.net.http;

import java.util.Map;

/**
 * 请求参数（与具体网络框架无关）
 */
public class RequestParams {
    private String requestUrl;
    private Map<String, String> queryParams;
    private Map<String, String> bodyParams;

    public RequestParams(String requestUrl, Map<String, String> queryParams, Map<String, String> bodyParams) {
        this.requestUrl = requestUrl;
        this.queryParams = queryParams;
        this.bodyParams = bodyParams;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    public Map<String, String> getBodyParams() {
        return bodyParams;
    }
}
