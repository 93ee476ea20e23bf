/*
 * Stores and reads five string settings in one private SharedPreferences file, picking the
 * preference name from an integer selector 0 to 4 given by the constants below. saveConfig and
 * getConfig use the same selector-to-name mapping, so a value saved under a selector is read back
 * with that same selector.
 */
package com.galnefen.p2p.standard.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    /**
     * These are the selectors for saveConfig and getConfig; both switch statements compare against
     * the literal numbers, so renumbering these constants breaks the mapping.
     */
    public static final int VIDEO_ABILITY = 0;
    public static final int UP_BANDWIDTH = 1;
    public static final int DOWN_BANDWIDTH = 2;
    public static final int ECHOTAIL_TIME = 3;
    public static final int NPS_URL = 4;

    private static final String NAME = "butelconnect_miji_config";

    public static void saveConfig(Context context, int key, String value){
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // A selector outside 0..4 matches no case, so nothing is written.
        switch (key){
            case 0: {
                editor.putString("VIDEO_ABILITY", value);
                // commit writes synchronously, and its boolean result is ignored here.
                editor.commit();
                    break;
            }

            case 1:{
                editor.putString("UP_BANDWIDTH", value);
                editor.commit();
                    break;
            }
            case 2: {
                editor.putString("DOWN_BANDWIDTH", value);
                editor.commit();
                break;
            }
            case 3: {
                editor.putString("ECHOTAIL_TIME", value);
                editor.commit();
                break;
            }
            case 4: {
                editor.putString("NPS_URL", value);
                editor.commit();
                break;
            }
        }

    }

    public static String getConfig(Context context, int key){
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME,
                Context.MODE_PRIVATE);
        // Stays empty for an unknown selector and for a setting that was never saved.
        String value = "";
        switch (key){
            case 0: {
                value =sharedPreferences.getString("VIDEO_ABILITY", "");
                    break;
            }
            case 1: {
                value =sharedPreferences.getString("UP_BANDWIDTH", "");
                    break;
            }
            case 2: {
                value = sharedPreferences.getString("DOWN_BANDWIDTH", "");
                    break;
            }

            case 3: {
                value = sharedPreferences.getString("ECHOTAIL_TIME", "");
                    break;
            }

            case 4: {
                value = sharedPreferences.getString("NPS_URL", "");
                break;
            }
        }
        return value;
    }

}
