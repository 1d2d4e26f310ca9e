package com.evnetro.base;

/**
 * 全局静态变量定义
 *
 */
public interface Global {
    /**
     * 新版本引导页（版本号）
     */
    int GUIDE_VERSION = 3;

    /**
     * 最后一次登陆的用户名
     */
    String PREF_KEY_LAST_LOGIN_NUMBER = "pref_key_last_login_number";


    /**
     * 设置服务器地址保存的key
     */

    String PREF_KEY_HTTP_ADDRESS = "pref_key_http_address";

}
