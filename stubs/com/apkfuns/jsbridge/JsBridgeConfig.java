// Stand-in replacement for apkfuns JsBridge (not served): the global set-up: the modules every JsBridge
// loads, the protocol (also the name of the page's bridge object) and the page function called when
// the bridge is ready.
package com.apkfuns.jsbridge;

import com.apkfuns.jsbridge.module.JsModule;

import java.util.ArrayList;
import java.util.List;

public final class JsBridgeConfig {
    private static final JsBridgeConfig INSTANCE = new JsBridgeConfig();

    private final List<Class<? extends JsModule>> defaultModules = new ArrayList<>();
    private String protocol = "JsBridge";
    private String loadReadyMethod = "onJsBridgeReady";

    private JsBridgeConfig() {
    }

    public static JsBridgeConfig getSetting() {
        return INSTANCE;
    }

    @SafeVarargs
    public final JsBridgeConfig registerDefaultModule(Class<? extends JsModule>... modules) {
        for (Class<? extends JsModule> module : modules) {
            if (module != null && !defaultModules.contains(module)) {
                defaultModules.add(module);
            }
        }
        return this;
    }

    public JsBridgeConfig setProtocol(String protocol) {
        this.protocol = protocol;
        return this;
    }

    public JsBridgeConfig setLoadReadyMethod(String loadReadyMethod) {
        this.loadReadyMethod = loadReadyMethod;
        return this;
    }

    List<Class<? extends JsModule>> getDefaultModules() {
        return new ArrayList<>(defaultModules);
    }

    String getProtocol() {
        return protocol;
    }

    String getLoadReadyMethod() {
        return loadReadyMethod;
    }

}
