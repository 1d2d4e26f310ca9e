/*
 * Turns the map returned by an Alipay authorization call into three values: resultStatus, the raw
 * result string, and the result_code value taken from that string. A null map leaves all three
 * null. An empty result leaves resultCode null.
 */
package com.evnetro.pay.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果（AuthTask.authV2 的返回）
 * resultStatus 为 "9000" 且 resultCode 为 "200" 表示授权成功
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // result 形如 success=true&result_code=200&auth_code=xxx&user_id=xxx
        for (String keyValue : result.split("&")) {
            if (keyValue.startsWith("result_code=")) {
                resultCode = removeBrackets(keyValue.substring("result_code=".length()), removeBrackets);
            }
        }
    }

    private String removeBrackets(String str, boolean remove) {
        // When asked, strips one pair of surrounding double quotes: "200" with quotes becomes 200.
        // The length check keeps a lone quote character unchanged.
        if (remove && str.startsWith("\"") && str.endsWith("\"") && str.length() > 1) {
            return str.substring(1, str.length() - 1);
        }
        return str;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }
}
