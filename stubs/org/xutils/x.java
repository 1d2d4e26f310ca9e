// Stand-in replacement for xUtils3 (org.xutils, not served): the entry point, HTTP only.
package org.xutils;

import android.app.Application;

public final class x {
    private static volatile Application app;
    private static volatile HttpManager httpManager;

    private x() {
    }

    public static HttpManager http() {
        if (httpManager == null) {
            synchronized (x.class) {
                if (httpManager == null) {
                    httpManager = new HttpManager();
                }
            }
        }
        return httpManager;
    }

    static Application app() {
        return app;
    }

    public static final class Ext {
        private Ext() {
        }

        public static void init(Application application) {
            app = application;
        }
    }
}
