/*
 * Keeps settings in its own private file, v_shared_preference, separate from DaoPreference's file.
 * Keys are PreferenceType constant names, and every call reopens the file through the context
 * given to the constructor.
 */
package com.galnefen.vchannel.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    private Context context;
    private final String preferenceName = "v_shared_preference";

    public enum PreferenceType {
        is_show_wifi_notice
    }

    public PreferenceHelper(Context context) {
        this.context = context;
    }

    public void setString(String string, PreferenceType type) {
        SharedPreferences pref = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(type.name(), string);
        editor.commit();
    }

    public String getString(PreferenceType type) {
        SharedPreferences pref = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        // Returns null when the value has never been set.
        return pref.getString(type.name(), null);
    }
}
