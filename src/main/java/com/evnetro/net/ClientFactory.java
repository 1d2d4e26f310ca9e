/*
 * Hands out NetClient instances, and both overloads build a new HttpClient on each call, so
 * callers never share one.
 */
package com.evnetro.net;

import com.evnetro.net.base.NetClient;

public class ClientFactory {
    public static enum ClientType {
        XUTILS("XUTILS"),
        RETROFIT("RETROFIT");

        private final String value;

        private ClientType(String value) {
            this.value = value;
        }
    }

    private ClientFactory() {
    }

    public static NetClient getInstance() {
        return new HttpClient();
    }

    /**
     * 获得对应类型的网络请求实例
     * @param type 类型
     * @return 存在对应类型实例则返回实例，反之返回null
     */
    public static NetClient getInstance(ClientType type) {
        HttpClient client = null;
        // Only XUTILS yields a client; RETROFIT leaves client null, so callers of this overload
        // must check for null.
        switch (type) {
            case XUTILS:
                client = new HttpClient();
                break;
            case RETROFIT:
                break;
        }
        return client;
    }
}
