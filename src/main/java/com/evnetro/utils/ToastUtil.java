/*
 * Shows short or long toasts through the application context and skips null or empty messages.
 */
package com.evnetro.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.evnetro.base.App;

/**
 * 吐司工具，使用Application的Context
 */
public class ToastUtil {

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Because the application context is used, a toast can be shown without an Activity.
        Toast.makeText(App.getContext(), msg, duration).show();
    }
}
