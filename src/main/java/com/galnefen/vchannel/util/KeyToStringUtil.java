/*
 * Builds JSON text by joining strings for one or many key-value pairs. A static isQutos flag,
 * shared by every caller until it is changed, decides whether plain values are written without
 * quotes.
 */
package com.galnefen.vchannel.util;

import android.text.TextUtils;

import com.galnefen.library.log.KLog;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class KeyToStringUtil {
	/**
	 * Starts as false, so values are quoted until setQutos(true) is called.
	 */
	private static boolean isQutos = false;
	
	public static void setQutos(boolean isQutos){
		KeyToStringUtil.isQutos = isQutos;
	}
	
	
	
	/**
	 * value must be non-null because startsWith is called on it. With leftAndright true, a bare
	 * "key":value pair is returned for embedding in a larger object; with false, the pair is
	 * wrapped in its own braces. For example, key a with value 1 gives {"a":"1"}.
	 */
	public static String getOneKeyToJsonString(String key,String value,boolean leftAndright){
		String jsonString = "";
		
			if (leftAndright) { //[]
				if (value.startsWith("[")) { // keyValue is []
					jsonString = "\""+key+"\":"+value;
				}else{
                    if(isQutos){
                        jsonString = "\""+key+"\":"+value;
                    }else{
                        jsonString = "\""+key+"\":"+"\""+value+"\"";
                    }

				}
			}else{ // {}
				if (value.startsWith("{")) { // key value is Object  
					jsonString = "{\""+key+"\":"+value +"}";
				}else{
					jsonString = "{\""+key+"\":"+"\""+value+"\"" +"}";
				}
			}
		KLog.d( "jsonstring:" + jsonString);
		return jsonString;
	}
	
	public static String getManyKeyToJsonString(Map<String,String> keyValueMap){
		String jsonstring = "";
		if (keyValueMap != null) {
			Set<Map.Entry<String, String>> entrysets = keyValueMap.entrySet();
			for (Iterator<Map.Entry<String, String>> iterator = entrysets.iterator(); iterator.hasNext();) {
				Map.Entry<String, String> entry = iterator.next();
				// Every pair gets a trailing comma and the last comma is cut off, so {a=1,b=2}
				// yields {"a":"1","b":"2"} when isQutos is false. An empty map gives {} and a null
				// map gives an empty string.
				jsonstring += getOneKeyToJsonString(entry.getKey(), entry.getValue(), true)+",";
			}
			if (!TextUtils.isEmpty(jsonstring)) {
				jsonstring = jsonstring.substring(0, jsonstring.length() - 1);
			}
			jsonstring = "{"+jsonstring+"}";
			KLog.d("KeyToStringUtil", "getManyKeyToJsonString", "jsonstring:" + jsonstring);
		}
		return jsonstring;
	}
}
