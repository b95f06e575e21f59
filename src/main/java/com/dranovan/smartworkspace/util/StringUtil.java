/*
 * Blank checks for strings: null, empty and whitespace-only strings all count as blank, and
 * isNotBlank is the exact negation.
 */
package com.dranovan.smartworkspace.util;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * null、空串或只有空格都算空
     */
    public static boolean isBlank(String str) {
        // trim drops leading and trailing characters up to the space character, so a string of
        // only tabs or spaces is blank.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
