/*
 * Null-tolerant string checks and numeric parsing. The emptiness and blankness tests treat null as
 * empty, the "any" variants scan varargs, and the parsers trim their input and fall back to a
 * caller-supplied default.
 */
package com.evnetro.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * 为null、空串或只有空白字符
     */
    public static boolean isBlank(CharSequence str) {
        if (isEmpty(str)) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isWhitespace decides blankness, so "  \t" counts as blank, while a
            // non-breaking space counts as content.
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }

    /**
     * 任意一个为空即返回true
     */
    public static boolean isAnyEmpty(String... strs) {
        // A null or zero-length argument list counts as containing an empty value, so isAnyEmpty()
        // with no arguments returns true.
        if (strs == null || strs.length == 0) {
            return true;
        }
        for (String str : strs) {
            if (isEmpty(str)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAnyBlank(String... strs) {
        // Uses the same no-argument rule as isAnyEmpty, but a whitespace-only element also counts.
        if (strs == null || strs.length == 0) {
            return true;
        }
        for (String str : strs) {
            if (isBlank(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 解析失败时返回默认值
     */
    public static int parseInt(String str, int defaultValue) {
        try {
            // trim lets " 42 " parse as 42. A null string and an out-of-range value such as
            // "3000000000" both reach the catch and return the default.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static double parseDouble(String str, double defaultValue) {
        try {
            // Double.parseDouble also accepts exponent forms, so "1e3" yields 1000.0.
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
