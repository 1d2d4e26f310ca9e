/*
 * Checks whether a trimmed string is an 11-digit mobile number starting with 1 whose second digit
 * is 3 to 9; null is rejected.
 */
package com.evnetro.utils;

import java.util.regex.Pattern;

public class VerifyUtil {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为大陆手机号
     */
    public static boolean isMobileNumber(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }
}
