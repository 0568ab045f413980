/*
 * Static checks and one encoder for user input: a null-or-empty test, a code-point scan against
 * fixed symbol ranges, whole-string regex checks for phone, password and nickname, and UTF-8 URL
 * encoding of a province name.
 */
package com.lorrorex.courser.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * 是否含有表情符号（补充平面的emoji、杂项符号和装饰符号）
     */
    public static boolean isContainsEmoji(String s) {
        // Steps by code point rather than by char, so a surrogate pair such as U+1F600 is read as
        // one value and falls in the first range.
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            if ((cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2300 && cp <= 0x23FF)
                    || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2B00 && cp <= 0x2BFF)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /**
     * 11位手机号，1开头，第二位3-9
     */
    public static boolean isMobileNum(String s) {
        // String.matches needs the whole string to match, so "13812345678" passes but a 12-digit
        // string does not; a null s throws NullPointerException.
        return s.matches("1[3-9]\\d{9}");
    }

    /**
     * 密码只能是字母、数字和半角符号（长度由调用方检查）
     */
    public static boolean isPasswordCorrect(String s) {
        return s.matches("[\\x21-\\x7E]+");
    }

    /**
     * 昵称2-16位，汉字、字母、数字、下划线或减号
     */
    public static boolean isNikenameCorrect(String s) {
        return s.matches("[\\u4e00-\\u9fa5A-Za-z0-9_-]{2,16}");
    }

    /**
     * 省份名转成URL参数
     */
    public static String valueofProvince(String province) {
        try {
            return URLEncoder.encode(province, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return province;
        }
    }
}
