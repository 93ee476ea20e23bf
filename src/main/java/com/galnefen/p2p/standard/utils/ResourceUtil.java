/*
 * Finds the call SDK's resources by type and name in the host app's R class (<package>.R$<type>),
 * so the SDK's code needs no R of its own; "styleable" gives the attribute's index in its array.
 */
package com.galnefen.p2p.standard.utils;

import android.content.Context;

public class ResourceUtil {

    private static Context appContext;

    public static int getIdByName(Context context, String type, String name) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            Class<?> r = Class.forName(context.getPackageName() + ".R$" + type);
            return r.getField(name).getInt(null);
        } catch (Exception e) {
            return context.getResources().getIdentifier(name, type, context.getPackageName());
        }
    }

    /** The string with that id, from the context of the last getIdByName. */
    public static String getString(int resId) {
        return appContext.getString(resId);
    }
}
