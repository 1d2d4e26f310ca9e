/*
 * Carries a failed request's HttpCode, a display message and the raw response body. The
 * no-argument constructor leaves the code as UNKNOWN_ERROR with a null message. The HttpCode
 * constructor copies that code's message. getMessage returns errorMessage, so setErrorMessage also
 * changes what getMessage reports.
 */
package com.evnetro.net.ex;

import com.evnetro.net.http.HttpCode;

/**
 * 网络请求异常
 */
public class HttpException extends Exception {
    private HttpCode httpCode = HttpCode.UNKNOWN_ERROR;
    private String errorMessage;
    private String result;

    public HttpException() {
    }

    public HttpException(HttpCode httpCode) {
        this.httpCode = httpCode;
        this.errorMessage = httpCode.getStatusMsg();
    }

    public HttpCode getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(HttpCode httpCode) {
        this.httpCode = httpCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String getMessage() {
        return errorMessage;
    }
}
