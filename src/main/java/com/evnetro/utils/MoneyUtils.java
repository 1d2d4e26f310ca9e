/*
 * Converts between fen and yuan amount strings with BigDecimal, rounding half up. Null or
 * unparsable input returns "0.00" or "0".
 */
package com.evnetro.utils;

import java.math.BigDecimal;

/**
 * 金额转换：接口金额单位为分，界面显示为元
 */
public class MoneyUtils {

    /**
     * 分转元，保留两位小数
     */
    public static String fenToYuan(String fen) {
        try {
            // For example, "1999" gives "19.99" and "5" gives "0.05". Scale 2 is kept, so "100"
            // prints as "1.00".
            return new BigDecimal(fen.trim()).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * 元转分，取整
     */
    public static String yuanToFen(String yuan) {
        try {
            // For example, "12.345" times 100 is 1234.500, which rounds half up to "1235".
            return new BigDecimal(yuan.trim()).multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            return "0";
        }
    }
}
