/*
 * Hashes text to a 32-character lower-case hex MD5 string, one two-digit pair per digest byte.
 */
package com.valrera.android.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The request signature's hash: lower-case hex MD5 of the UTF-8 bytes.
 */
public class Panda {
    public static String panda2(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x formats a negative byte as unsigned, so -1 gives ff and 10 gives 0a.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
