/*
 * Turns text into Base64 of its UTF-8 bytes without line breaks, and back; decode throws
 * IllegalArgumentException on input that is not valid Base64.
 */
package com.welrotec.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of UTF-8 text, and back.
 */
public class EncryptionUtils {
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
