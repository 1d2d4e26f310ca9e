/*
 * Lists the status codes the networking layer uses, each with a display message. It mixes HTTP
 * statuses with app-defined codes numbered from 10000 up.
 */
package com.evnetro.net.http;

/**
 * 网络请求错误码
 */
public enum HttpCode {
    /**
     * 接口返回成功
     */
    SUCCESS(200, "请求成功"),
    UNKNOWN_ERROR(10000, "服务器异常，请稍后重试"),
    NET_WORK_ERROR(11001, "网络连接失败，请检查网络设置"),
    CONNECTION_ERROR(11002, "连接服务器失败，请稍后重试"),
    SSL_ERROR(11003, "证书验证失败"),
    BAD_REQUEST(400, "请求错误"),
    UNAUTHORIZED(401, "未授权"),
    FORBIDDEN(403, "禁止访问"),
    NOT_FOUND(404, "请求地址不存在"),
    TIMEOUT(408, "请求超时"),
    SERVER_ERROR(500, "服务器内部错误"),
    BAD_GATEWAY(502, "网关错误"),
    SERVICE_UNAVAILABLE(503, "服务不可用"),
    GATEWAY_TIMEOUT(504, "网关超时");

    /**
     * Every code listed is distinct, so the lookup in valueOf matches at most one constant.
     */
    private final int statusCode;
    private final String statusMsg;

    HttpCode(int statusCode, String statusMsg) {
        this.statusCode = statusCode;
        this.statusMsg = statusMsg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    /**
     * 根据http状态码获取对应的错误码，没有对应的返回UNKNOWN_ERROR
     */
    public static HttpCode valueOf(int statusCode) {
        // This is a linear scan over values(). For example, 404 yields NOT_FOUND, while 418 or any
        // unlisted number falls back to UNKNOWN_ERROR.
        for (HttpCode code : values()) {
            if (code.statusCode == statusCode) {
                return code;
            }
        }
        return UNKNOWN_ERROR;
    }
}
