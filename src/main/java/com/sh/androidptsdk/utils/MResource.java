/*
 * Turns a resource type name (one of the constants below) and an entry name into the generated
 * integer id at run time, searching the context's own package; Android gives 0 when nothing
 * matches.
 */
package com.sh.androidptsdk.utils;

import android.content.Context;

public class MResource {

    public static final String layout = "layout";
    public static final String id = "id";
    public static final String string = "string";
    public static final String drawable = "drawable";
    public static final String dimen = "dimen";

    public static int getIdByName(Context context, String className, String name) {
        return context.getResources().getIdentifier(name, className, context.getPackageName());
    }
}
