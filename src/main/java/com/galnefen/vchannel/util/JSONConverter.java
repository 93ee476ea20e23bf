package com.galnefen.vchannel.util;

import com.galnefen.library.log.KLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JSONConverter {

    /**
     * The members of a JSON object, each value as its JSON text (a nested object or array stays
     * parseable); empty for text that is no JSON object.
     */
    public static Map<String, String> convertToMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, String.valueOf(object.get(key)));
            }
        } catch (JSONException e) {
            KLog.e("convertToMap", e);
        }
        return map;
    }
}
