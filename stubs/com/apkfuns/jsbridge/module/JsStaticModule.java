// Stand-in replacement for apkfuns JsBridge (not served): a module whose methods sit directly on the
// page's bridge object (jsBridge.method(...)) instead of under a module name.
package com.apkfuns.jsbridge.module;

public abstract class JsStaticModule extends JsModule {
}
