/*
 * Builds a new map on each call holding the device model, the Android release string and the
 * default locale's BCP 47 language tag, under fixed keys.
 */
package com.sh.androidptsdk.utils;

import android.os.Build;

import java.util.HashMap;
import java.util.Locale;

public class MobileInfoUtil {

    public static HashMap<String, Object> getPhoneMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("model", Build.MODEL);
        map.put("os_version", Build.VERSION.RELEASE);
        map.put("language", phoneLanguage());
        return map;
    }

    public static String phoneLanguage() {
        return Locale.getDefault().toLanguageTag();
    }
}
