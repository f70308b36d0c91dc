/*
 * Logging entry point whose log method discards its tag and message.
 */
package com.welrotec.cyzqb.sdk;

public class AppLogUtils {
    public static void log(String tag, String msg) {
    }
}
