/*
 * Mutable envelope that code fills in field by field: the reply's code and message, a url string,
 * and the data in two forms. T is erased at runtime, so a reader must know which type was asked
 * for when reading obj.
 */
package com.evnetro.entity;

import java.io.Serializable;

/**
 * 接口返回数据：{code, message, data}
 * obj为data按回调的TypeToken解析后的对象，jsonData为data的原始json
 */
public class HttpClientEntity<T> implements Serializable {
    /**
     * An int that reads 0 until set, so an unset code can't be told from a real 0.
     */
    private int code;
    private String message;
    private String jsonData;
    private T obj;
    private String url;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
