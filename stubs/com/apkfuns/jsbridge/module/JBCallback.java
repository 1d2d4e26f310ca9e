// Stand-in replacement for apkfuns JsBridge (not served): a JavaScript function passed by the page;
// apply() calls it in the page with the given arguments.
package com.apkfuns.jsbridge.module;

public interface JBCallback {
    void apply(Object... args);
}
