/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters. A null input is hashed as the empty string.
 */
package com.evnetro.utils;

import java.security.MessageDigest;

public class MD5Utils {

    /**
     * 32位小写MD5
     */
    public static String md5(String str) {
        if (str == null) {
            str = "";
        }
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff makes the signed byte non-negative, so -1 prints as "ff", and %02x pads
                // small values to two characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
