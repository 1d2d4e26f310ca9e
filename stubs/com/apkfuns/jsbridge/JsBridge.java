// Stand-in replacement for apkfuns JsBridge (not served): lets a page call the @JSBridgeMethod methods
// of the modules registered in JsBridgeConfig.
//
// injectJs(webView) defines the page object window.<protocol> (e.g. window.jsBridge) with one function per
// exposed method (a JsStaticModule's methods directly on it, other modules' under their class's simple
// name), then calls window.<loadReadyMethod>() if the page defines it. Calling such a function sends
//     prompt("<protocol>://<module>.<method>?<args>")
// where <module> is the module class's simple name and <args> a JSON array of the call's arguments, each
// JavaScript function replaced by {"__cb":"<id>"}. The page's WebChromeClient.onJsPrompt hands the message
// to callJsPrompt, which calls the Java method named <method> by position: a String parameter takes a
// string as is and any other JSON value as JSON text, a JBCallback parameter takes a function, numbers and
// booleans convert, missing arguments are null (0/false). The prompt answers the method's return value
// (empty when void); a message of another protocol is left alone (false), for the next handler (e.g. the
// SafeWebViewBridge super class). JBCallback.apply(args...) runs window.<protocol>.__invoke("<id>", [args...]) in the
// page, which calls the function with those arguments; it may be called later and from any thread.
package com.apkfuns.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.apkfuns.jsbridge.module.JBCallback;
import com.apkfuns.jsbridge.module.JSBridgeMethod;
import com.apkfuns.jsbridge.module.JsModule;
import com.apkfuns.jsbridge.module.JsStaticModule;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public final class JsBridge {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String protocol;
    private final String readyMethod;
    private final Map<String, JsModule> modules = new LinkedHashMap<>();
    private final Map<String, Map<String, Method>> methods = new LinkedHashMap<>();
    private volatile WebView webView;

    private JsBridge() {
        JsBridgeConfig config = JsBridgeConfig.getSetting();
        protocol = config.getProtocol();
        readyMethod = config.getLoadReadyMethod();
        for (Class<? extends JsModule> cls : config.getDefaultModules()) {
            try {
                JsModule module = cls.getDeclaredConstructor().newInstance();
                Map<String, Method> exposed = new LinkedHashMap<>();
                for (Method m : cls.getMethods()) {
                    JSBridgeMethod a = m.getAnnotation(JSBridgeMethod.class);
                    if (a != null) {
                        exposed.put(a.methodName().isEmpty() ? m.getName() : a.methodName(), m);
                    }
                }
                modules.put(cls.getSimpleName(), module);
                methods.put(cls.getSimpleName(), exposed);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create JsBridge module " + cls.getName(), e);
            }
        }
    }

    /** A bridge with the modules registered in JsBridgeConfig. */
    public static JsBridge loadModule() {
        return new JsBridge();
    }

    /** Defines the bridge object in the page now loaded in webView (call from onPageFinished). */
    public void injectJs(WebView webView) {
        this.webView = webView;
        Context context = webView.getContext();
        for (JsModule module : modules.values()) {
            module.mContext = context;
        }
        webView.evaluateJavascript(buildScript(), null);
    }

    /** Handles (answers or cancels) a prompt message of this bridge's protocol and returns true; leaves others alone. */
    public boolean callJsPrompt(String message, JsPromptResult result) {
        String prefix = protocol + "://";
        int q = message == null ? -1 : message.indexOf('?');
        int dot = q < 0 ? -1 : message.lastIndexOf('.', q);
        if (message == null || !message.startsWith(prefix)) {
            return false;
        }
        if (dot < prefix.length()) {
            result.cancel();
            return true;
        }
        String moduleName = message.substring(prefix.length(), dot);
        String methodName = message.substring(dot + 1, q);
        JsModule module = modules.get(moduleName);
        Method method = module == null ? null : methods.get(moduleName).get(methodName);
        if (method == null) {
            result.cancel();
            return true;
        }
        try {
            JSONArray args = new JSONArray(message.substring(q + 1).isEmpty() ? "[]" : message.substring(q + 1));
            Object ret = method.invoke(module, convert(method.getParameterTypes(), args));
            result.confirm(ret == null ? "" : String.valueOf(ret));
            return true;
        } catch (JSONException | IllegalAccessException | IllegalArgumentException e) {
            result.cancel();
            return true;
        } catch (InvocationTargetException e) {
            result.cancel();
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    /** Detaches the page: later callbacks are dropped. */
    public void release() {
        webView = null;
    }

    private Object[] convert(Class<?>[] types, JSONArray args) throws JSONException {
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object arg = i < args.length() ? args.get(i) : JSONObject.NULL;
            Class<?> t = types[i];
            if (t == JBCallback.class) {
                values[i] = arg instanceof JSONObject && ((JSONObject) arg).has("__cb")
                        ? new Callback(((JSONObject) arg).getString("__cb")) : null;
            } else if (arg == JSONObject.NULL) {
                values[i] = defaultOf(t);
            } else if (t == String.class) {
                values[i] = arg.toString();
            } else if (t == int.class || t == Integer.class) {
                values[i] = args.getInt(i);
            } else if (t == long.class || t == Long.class) {
                values[i] = args.getLong(i);
            } else if (t == double.class || t == Double.class) {
                values[i] = args.getDouble(i);
            } else if (t == float.class || t == Float.class) {
                values[i] = (float) args.getDouble(i);
            } else if (t == boolean.class || t == Boolean.class) {
                values[i] = args.getBoolean(i);
            } else {
                values[i] = arg;
            }
        }
        return values;
    }

    private static Object defaultOf(Class<?> t) {
        if (!t.isPrimitive()) {
            return null;
        }
        if (t == boolean.class) {
            return false;
        }
        if (t == long.class) {
            return 0L;
        }
        if (t == double.class) {
            return 0d;
        }
        if (t == float.class) {
            return 0f;
        }
        return 0;
    }

    private String buildScript() {
        String p = JSONObject.quote(protocol);
        StringBuilder js = new StringBuilder();
        js.append("(function(){var P=").append(p).append(";")
                .append("if(window[P]&&window[P].__jsBridge){return;}")
                .append("var cbs={},seq=0;var b={__jsBridge:true};")
                .append("b.__invoke=function(id,args){var f=cbs[id];if(typeof f==='function'){f.apply(null,args);}};")
                .append("function fn(m,n){return function(){var a=[];for(var i=0;i<arguments.length;i++){")
                .append("var v=arguments[i];if(typeof v==='function'){var id='cb'+(++seq);cbs[id]=v;a.push({__cb:id});}")
                .append("else{a.push(v===undefined?null:v);}}")
                .append("return prompt(P+'://'+m+'.'+n+'?'+JSON.stringify(a));};}");
        for (Map.Entry<String, JsModule> e : modules.entrySet()) {
            String name = e.getKey();
            String target = "b";
            if (!(e.getValue() instanceof JsStaticModule)) {
                js.append("b[").append(JSONObject.quote(name)).append("]={};");
                target = "b[" + JSONObject.quote(name) + "]";
            }
            for (String method : methods.get(name).keySet()) {
                js.append(target).append("[").append(JSONObject.quote(method)).append("]=fn(")
                        .append(JSONObject.quote(name)).append(",").append(JSONObject.quote(method)).append(");");
            }
        }
        js.append("window[P]=b;var r=window[").append(JSONObject.quote(readyMethod)).append("];")
                .append("if(typeof r==='function'){r();}})();");
        return js.toString();
    }

    /** Calls a page function back through the bridge object. */
    private final class Callback implements JBCallback {
        private final String id;

        Callback(String id) {
            this.id = id;
        }

        @Override
        public void apply(Object... args) {
            JSONArray array = new JSONArray();
            for (Object arg : args == null ? new Object[0] : args) {
                array.put(JSONObject.wrap(arg));
            }
            final String script = "window[" + JSONObject.quote(protocol) + "]&&window["
                    + JSONObject.quote(protocol) + "].__invoke(" + JSONObject.quote(id) + "," + array + ");";
            MAIN.post(() -> {
                WebView view = webView;
                if (view != null) {
                    view.evaluateJavascript(script, null);
                }
            });
        }
    }
}
