/*
 * Logs under one tag; debug lines appear only after setIsDebug(true), while errors are always
 * logged.
 */
package com.sh.androidptsdk.utils;

import android.util.Log;

public class DGGLogUtils {

    private static final String TAG = "DGG_SDK";

    /**
     * Stays off until DGG_SDK.login finds the preference LOG_DUG set to 1.
     */
    private static boolean isDebug = false;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
