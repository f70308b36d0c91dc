/*
 * String helpers: encode and decode pass straight through to EncryptionUtils, and the rest test or
 * compare strings.
 */
package com.welrotec.common.utils;

public class StringUtils {

    public static String encode(String str) {
        return EncryptionUtils.encode(str);
    }

    public static String decode(String str) {
        return EncryptionUtils.decode(str);
    }

    public static boolean isNull(String str) {
        boolean result = false;
        // True for null, empty or whitespace-only input, or for the word null after trimming, so "
        // null " counts.
        if (str == null || str.length() == 0 || "".equals(str.trim()) || "null".equals(str.trim())) {
            result = true;
        }
        return result;
    }

    public static boolean isNotEmpty(String str) {
        boolean result = false;
        if (str != null && str.length() != 0) {
            result = true;
        }
        return result;
    }

    public static String trimToEmpty(String str) {
        // trim is called directly, so null input throws NullPointerException.
        return str.trim();
    }

    public static boolean equals(String str, String str2){
        return str.equals(str2);
    }

}
