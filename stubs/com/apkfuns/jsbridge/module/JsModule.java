// Stand-in replacement for apkfuns JsBridge (not served): base of the native modules the page can call.
// JsBridge sets mContext to the WebView's context before the page can call in.
package com.apkfuns.jsbridge.module;

import android.content.Context;

public abstract class JsModule {
    public Context mContext;

    protected final Context getContext() {
        return mContext;
    }
}
