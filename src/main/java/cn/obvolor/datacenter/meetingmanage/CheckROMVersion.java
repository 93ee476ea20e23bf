/*
 * Queries the ROM version check URL for a product and version: checkVersion appends both as query
 * parameters and calls exec with an empty second argument. CheckROMVersionParser reads the reply,
 * and parseContentBody turns every top-level key of the body into a map entry.
 */
package cn.obvolor.datacenter.meetingmanage;

import cn.obvolor.datacenter.AbstractBusinessData;
import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.meetingmanage.data.CheckROMVersionParser;
import cn.obvolor.log.CustomLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CheckROMVersion extends AbstractBusinessData<Map<String, Object>> {
	private String TAG = CheckROMVersion.class.getName();

	/**
	 * 
	 * @param product 产品名称，JPH800-8.0 or JPH700-7.0
	 * @param version 版本号，只格式为r10c17e2a244.6这种，其余格式可能会出错
	 *            	正式请求方法为 url?product=xxx&version=xxx
	 * @return 0-成功,其他失败
	 */
	public int checkVersion(String product, String version){
		CustomLog.d(TAG, "CALL checkVersion,productName = " + product + ",version" +version);
		if (ConstConfig.getROMVersionCheckUrl().equals("") || ConstConfig.getROMVersionCheckUrl() == null) {
			CustomLog.e(TAG,"请求服务器地址为空");
			return -4;
		}else{
			StringBuffer content=new StringBuffer();
			// Values are appended as given, without URL encoding: product JPH800 and version
			// r10c17e2a244.6 give ?product=JPH800&version=r10c17e2a244.6.
			content.append("product").append("=").append(product)
			.append("&")
			.append("version").append("=").append(version);
			String url = ConstConfig.getROMVersionCheckUrl() + "?" + content.toString();
			return exec(url, "");
		}
	}

	@Override
	protected Parser getParser() {
		return new CheckROMVersionParser();
	}

	@Override
	protected Map<String, Object> parseContentBody(JSONObject bodyObject) throws InvalidateResponseException {
		if (bodyObject == null) {
			CustomLog.e(TAG,"CheckROMVersion JSONObject == null");
			throw new InvalidateResponseException();
		}
		CustomLog.d(TAG,"parseContentBody= " + bodyObject);
		// Returns null when the body has no keys, and a partial map if get throws partway through.
		// Nested values stay org.json objects, so {"a":1,"b":{}} maps a to 1 and b to a
		// JSONObject.
		Map<String, Object> paraMap = null;
		Iterator<String> keys = bodyObject.keys();
		if (keys != null && keys.hasNext()) {
			paraMap = new HashMap<String, Object>();
			try {
				do {
					String key = keys.next();
					paraMap.put(key,bodyObject.get(key));
				} while (keys.hasNext());
			} catch (JSONException e) {
				CustomLog.e(TAG,e.getMessage());
			}
		}
		return paraMap;
	}
}
