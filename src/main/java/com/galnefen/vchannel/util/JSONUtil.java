package com.galnefen.vchannel.util;

import org.json.JSONObject;

import java.util.Map;

public class JSONUtil {

    /** The map as the text of one JSON object, each value a JSON string. */
    public static String mapToJsonObj(Map<String, String> map) {
        return new JSONObject(map).toString();
    }
}
