// Stand-in replacement for SafeWebViewBridge (cn.pedant, not served): a WebChromeClient that gives the page
// an object window.<injectedName> with one function per public static method of injectedCls whose first
// parameter is a WebView. Calling it sends prompt(JSON {"method":name,"types":[typeof each arg],"args":[...]});
// onJsPrompt calls the static method of that name taking the WebView plus that many arguments, by
// reflection, and answers the return value as a string (empty for void or null).
package cn.pedant.SafeWebViewBridge;

import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class InjectedChromeClient extends WebChromeClient {
    private final List<Method> methods = new ArrayList<>();
    private final String script;

    public InjectedChromeClient(String injectedName, Class<?> injectedCls) {
        Set<String> names = new LinkedHashSet<>();
        for (Method m : injectedCls.getMethods()) {
            Class<?>[] params = m.getParameterTypes();
            if (Modifier.isStatic(m.getModifiers()) && params.length > 0 && params[0] == WebView.class) {
                methods.add(m);
                names.add(m.getName());
            }
        }
        String n = JSONObject.quote(injectedName);
        StringBuilder js = new StringBuilder("(function(){if(window[").append(n).append("]){return;}var o={};");
        for (String name : names) {
            js.append("o[").append(JSONObject.quote(name)).append("]=function(){var a=[],t=[];")
                    .append("for(var i=0;i<arguments.length;i++){a.push(arguments[i]);t.push(typeof arguments[i]);}")
                    .append("return prompt(JSON.stringify({method:").append(JSONObject.quote(name))
                    .append(",types:t,args:a}));};");
        }
        script = js.append("window[").append(n).append("]=o;})();").toString();
    }

    /** Injects the object once the page has started loading (the script skips a page that has it). */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress > 25) {
            view.evaluateJavascript(script, null);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        JSONObject call;
        try {
            call = new JSONObject(message);
        } catch (JSONException | NullPointerException e) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        String name = call.optString("method");
        JSONArray args = call.optJSONArray("args");
        int count = args == null ? 0 : args.length();
        for (Method m : methods) {
            Class<?>[] types = m.getParameterTypes();
            if (!m.getName().equals(name) || types.length != count + 1) {
                continue;
            }
            try {
                Object[] values = new Object[types.length];
                values[0] = view;
                for (int i = 0; i < count; i++) {
                    values[i + 1] = convert(types[i + 1], args, i);
                }
                Object ret = m.invoke(null, values);
                result.confirm(ret == null ? "" : String.valueOf(ret));
            } catch (JSONException | IllegalAccessException | InvocationTargetException e) {
                result.cancel();
            }
            return true;
        }
        result.cancel();
        return true;
    }

    /** The old (pre-Lollipop) file chooser entry point; the app overrides it. */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    }

    private static Object convert(Class<?> type, JSONArray args, int i) throws JSONException {
        if (args.isNull(i)) {
            return type == boolean.class ? Boolean.FALSE : type.isPrimitive() ? convertZero(type) : null;
        }
        if (type == int.class || type == Integer.class) {
            return args.getInt(i);
        }
        if (type == long.class || type == Long.class) {
            return args.getLong(i);
        }
        if (type == double.class || type == Double.class) {
            return args.getDouble(i);
        }
        if (type == float.class || type == Float.class) {
            return (float) args.getDouble(i);
        }
        if (type == boolean.class || type == Boolean.class) {
            return args.getBoolean(i);
        }
        if (type == String.class) {
            return args.get(i).toString();
        }
        return args.get(i);
    }

    private static Object convertZero(Class<?> type) {
        if (type == long.class) {
            return 0L;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == float.class) {
            return 0f;
        }
        return 0;
    }
}
