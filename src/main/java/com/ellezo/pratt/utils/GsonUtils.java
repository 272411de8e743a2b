/*
 * Converts objects to and from JSON with one static Gson instance, which is thread-safe and can be
 * shared.
 */
package com.ellezo.pratt.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON conversion with one shared Gson.
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    public static String GsonToString(Object object) {
        return gson.toJson(object);
    }

    /**
     * Returns null for empty or invalid json.
     */
    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        // Null or empty input returns null without reaching Gson.
        if (TextUtils.isEmpty(gsonString)) {
            return null;
        }
        try {
            return gson.fromJson(gsonString, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
