/*
 * Lists the request methods NetClient can send; NetClient.send(url, callback) uses POST.
 */
package com.evnetro.net.http;

/**
 * 请求方式
 */
public enum HttpMethod {
    GET,
    POST
}
