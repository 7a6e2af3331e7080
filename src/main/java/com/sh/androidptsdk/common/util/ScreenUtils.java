/*
 * Converts pixels to dp; at density 2.0, 300 px gives 150 dp.
 */
package com.sh.androidptsdk.common.util;

import android.content.Context;

public class ScreenUtils {

    public static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
