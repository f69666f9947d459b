/*
 * Turns an amount string into two-decimal text: " 12.5 " becomes "12.50", non-numeric text comes
 * back exactly as given, and null gives empty text.
 */
package com.cyrorio.umedicine.utils;

import java.text.DecimalFormat;

/**
 * 金额显示
 */
public class TextUtils {

    /**
     * 金额保留两位小数，不是数字时原样返回（null返回""）
     */
    public static String format(String money) {
        if (money == null) {
            return "";
        }
        try {
            return new DecimalFormat("0.00").format(Double.parseDouble(money.trim()));
        } catch (NumberFormatException e) {
            return money;
        }
    }
}
