/*
 * Reads and writes single values in the private preferences file "pt_sdk". Only String and Integer
 * are handled: setParam with any other type changes nothing, and getParam with any other default
 * type returns null.
 */
package com.sh.androidptsdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {

    private static final String FILE_NAME = "pt_sdk";

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        }
        editor.apply();
    }

    /**
     * The default's type decides which getter runs, so it must match the type stored under the
     * key.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        }
        return null;
    }
}
