/*
 * Parses int, long and double values from strings, trimming them first and returning zero for
 * null, blank or malformed text. The int and double versions delegate to StringUtil with a default
 * of 0.
 */
package com.evnetro.utils;

/**
 * 数字解析，格式错误或为空时返回0
 */
public class NumberAgent {

    public static int parserInt(String str) {
        return StringUtil.parseInt(str, 0);
    }

    public static long parserLong(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static double parseDouble(String str) {
        return StringUtil.parseDouble(str, 0);
    }
}
