/*
 * Checks strings for 11-digit mobile numbers that start with 1 and masks the middle of such
 * numbers.
 */
package com.briravio.common.utils;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * null或toString()为空串
     */
    public static boolean isEmpty(Object obj) {
        // Uses toString, so an empty list, whose text is "[]", counts as non-empty.
        return obj == null || obj.toString().length() == 0;
    }

    public static boolean isPhone(String mobile) {
        return mobile != null && PHONE.matcher(mobile).matches();
    }

    /**
     * 手机号中间四位显示为*，不是手机号的原样返回
     */
    public static String getTelX(String tel) {
        // Example: "13900001111" becomes "139****1111"; a match guarantees exactly 11 characters.
        return isPhone(tel) ? tel.substring(0, 3) + "****" + tel.substring(7) : tel;
    }
}
