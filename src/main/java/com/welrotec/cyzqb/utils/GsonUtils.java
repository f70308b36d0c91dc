/*
 * Hands out one shared Gson instance, which works because Gson is thread-safe.
 */
package com.welrotec.cyzqb.utils;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
