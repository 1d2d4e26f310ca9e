/*
 * Lets a caller receive the raw response on success or on error.
 */
package com.evnetro.view.common;

import com.evnetro.entity.HttpClientEntity;

/**
 * 回调接口
 */
public interface CommonCallback {

    void onSuccess(HttpClientEntity responseObj);

    void onError(HttpClientEntity responseObj);
}
