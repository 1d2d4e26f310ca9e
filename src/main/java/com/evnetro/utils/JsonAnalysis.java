/*
 * Wraps one shared Gson instance so callers get null instead of an exception when the input is
 * empty, malformed or shaped differently. The overloads that take a Type and a key pull one field,
 * generic lists included, out of a JSON object. analysisJsonByDataKey can also look inside a
 * nested "data" object.
 */
package com.evnetro.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * Gson 解析工具，解析失败返回null
 */
public class JsonAnalysis {
    private static final Gson sGson = new Gson();

    public static <T> T analysisJson(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return sGson.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 解析json中key对应的对象
     */
    public static <T> T analysisJson(String json, Type type, String key) {
        try {
            JsonElement element = new JsonParser().parse(json).getAsJsonObject().get(key);
            // A missing key and an explicit JSON null both return null without calling Gson.
            return element == null || element.isJsonNull() ? null : sGson.<T>fromJson(element, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 解析data中key对应的值，json可以是整个返回体也可以是data本身
     */
    public static <T> T analysisJsonByDataKey(String json, Type type, String key) {
        try {
            JsonObject object = new JsonParser().parse(json).getAsJsonObject();
            // Descends into "data" only when the top level lacks the key. So
            // {"data":{"price":"100"}} and {"price":"100"} both yield "100", and a top-level key
            // of the same name takes precedence.
            if (!object.has(key) && object.has("data") && object.get("data").isJsonObject()) {
                object = object.getAsJsonObject("data");
            }
            JsonElement element = object.get(key);
            return element == null || element.isJsonNull() ? null : sGson.<T>fromJson(element, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return sGson.toJson(object);
    }
}
