/*
 * Requests a page of contacts and turns the response into ContanctsInfo records. Both request
 * methods encode timestamp, startLineNo, maxNum and hasDelete as JSON and pass the URL from
 * ConstConfig, with a service/params/accessToken string, to the inherited exec or execSync.
 * parseContentBody overrides the base hook: it maps each element of the response's contacts array
 * to one record and fills defaults for optional fields. getParser supplies DownlaodContactsParser
 * to read the response's status and message.
 */
package cn.obvolor.datacenter.cantacts;

import cn.obvolor.datacenter.AbstractBusinessData;
import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.cantacts.data.ContanctsInfo;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.log.CustomLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DownloadContactsData extends AbstractBusinessData<List<ContanctsInfo>>{

	private String tag = DownloadContactsData.class.getName();
	
	/**
	 * 下载通讯录
	 */
	public int downloadContactsData(long timestamp,int startLineNo,int maxNum,int hasDelete,String accessToken){
		CustomLog.i(tag, "downloadContactsData");
		JSONObject json = new JSONObject();
		
		// Returns -3 when the parameter JSON cannot be built; otherwise the value exec returns.
		int iRet = -3;
		try {
			json.put("timestamp", timestamp);
			json.put("startLineNo", startLineNo);
			json.put("maxNum", maxNum);
			json.put("hasDelete", hasDelete);
	
		} catch (JSONException e) {
			return iRet;
		}
		
		
		// The params value is the JSON text inlined into the string; the access token is appended
		// last.
		iRet = exec(ConstConfig.getDownloadContactsData(), "service=downloadContactsData&params=" + json.toString() + "&accessToken="+accessToken);
		return iRet;
	}
	
	/**
	 * Blocking counterpart with the same arguments: null if the parameter JSON cannot be built,
	 * otherwise execSync's result cast to a contact list.
	 */
	public List<ContanctsInfo> downloadContactsDataSync(long timestamp,int startLineNo,int maxNum,int hasDelete,String accessToken){
		CustomLog.i(tag, "downloadContactsData");
		JSONObject json = new JSONObject();
		
		List<ContanctsInfo> iRet = null ;
		try {
			json.put("timestamp", timestamp);
			json.put("startLineNo", startLineNo);
			json.put("maxNum", maxNum);
			json.put("hasDelete", hasDelete);
	
		} catch (JSONException e) {
			return iRet;
		}
		
		
		iRet =(List<ContanctsInfo>) execSync(ConstConfig.getDownloadContactsData(), "service=downloadContactsData&params=" + json.toString() + "&accessToken="+accessToken);
		return iRet;
	}

	/**
	 * Builds one record per contacts element, keeping array order. A null response, a missing
	 * contacts key or any JSONException raised inside becomes InvalidateResponseException, so no
	 * partial list is returned.
	 */
	@Override
	protected List<ContanctsInfo> parseContentBody(JSONObject jo)
			throws InvalidateResponseException {
		
		try {
			
			// 解析返回错误
			if (jo == null) {
				CustomLog.e(tag, "downloadContactsData invalidate reponse");
				throw new InvalidateResponseException();
			}
			
			List<ContanctsInfo> mylist = new ArrayList<ContanctsInfo>();
			
			CustomLog.d("DownLoadCantactsInfo：", jo.toString());

			
				JSONArray jary = (JSONArray) jo.get("contacts");
				
				if (jary.length() > 0){
					CustomLog.d("有这么多联系人","有" + jary.length()+ "个联系人");
				
					for(int j =0;j<jary.length();j++){
						
						CustomLog.d("第", j+"个联系人");
						
						
						JSONObject contactObj = jary.getJSONObject(j);
						CustomLog.d("内容为：", contactObj.toString());
						
						
						
						ContanctsInfo coninfo = new ContanctsInfo();
						
						// contactId is required here, like clientLineNumber and timestamp below:
						// if any of them is missing, the JSONException aborts the whole response.
						coninfo.contactId = contactObj.getString("contactId");

						// Optional top-level fields fall back to defaults: isDeleted 0, name and
						// nickName empty.
						if (contactObj.has("isDeleted"))
							coninfo.isDeleted = contactObj.getInt("isDeleted");
						else{
							coninfo.isDeleted = 0;
							CustomLog.e("没有isDeleted字段", "没有isDeleted字段");
						}
						
						if (contactObj.has("name"))
							coninfo.name = contactObj.getString("name"); // 姓名
						else{
							coninfo.name = "";
							CustomLog.e("没有name字段", "没有name字段");
					
						}
						
						if (contactObj.has("nickName"))
							coninfo.nickName = contactObj.getString("nickName"); // 昵称
						else{
							coninfo.nickName = "";
							CustomLog.e("没有nickName字段", "没有nickName字段");
						}
						
						coninfo.clientLineNumber = contactObj.getString("clientLineNumber"); // 通讯录上唯一的客户端行号
						coninfo.timestamp = contactObj.getLong("timestamp"); // 时间戳
						
					
						
						if(contactObj.has("extendProperties")){
							boolean hasUserFrom = false;
							boolean hasServiceType = false;
							boolean hasAppType = false;
							
							JSONArray stJary = null;
							// Each extendProperties entry is treated as a one-key object: only its
							// first key is compared, and the first element of that key's array is
							// taken. Example: [{"UserFrom":[2]},{"AppType":["a"]}] sets UserFrom 2
							// and AppType "a", while ServiceType falls to its default. An empty
							// value array throws and fails the response.
							JSONArray extendJarry = new JSONArray(contactObj.getString("extendProperties")); // 额外属性
							for (int tmp = 0; tmp < extendJarry.length(); tmp++) {
								
								CustomLog.e("有属性", ((JSONObject)extendJarry.get(tmp)).keys().next().toString() + " 属性");
								
								if(((JSONObject)extendJarry.get(tmp)).keys().next().toString().equals("UserFrom")){
									hasUserFrom = true;
									stJary = ((JSONObject)extendJarry.get(tmp)).getJSONArray("UserFrom");
									coninfo.UserFrom = stJary.getInt(0);
								}
								
								else if(((JSONObject)extendJarry.get(tmp)).keys().next().toString().equals("ServiceType")){
									hasServiceType = true;
									stJary = ((JSONObject)extendJarry.get(tmp)).getJSONArray("ServiceType");
									coninfo.ServiceType = stJary.getInt(0);
								}
								
								else if(((JSONObject)extendJarry.get(tmp)).keys().next().toString().equals("AppType")){
									hasAppType = true;
									stJary = ((JSONObject)extendJarry.get(tmp)).getJSONArray("AppType");
									coninfo.AppType = stJary.getString(0);
								}
							}
							
							// Keys not found get the same defaults as an absent extendProperties:
							// UserFrom 0, ServiceType 1, AppType empty.
							if(!hasUserFrom)
								coninfo.UserFrom = 0;
							
							if(!hasServiceType)
								coninfo.ServiceType = 1;
								
							if(!hasAppType)
								coninfo.AppType = "";
							
							
						}
						else{
							CustomLog.e("没有extendProperties字段", "没有extendProperties字段");
							coninfo.ServiceType = 1;
							coninfo.AppType = "";
							coninfo.UserFrom = 0;
						}
						
						
						
					
						if(contactObj.has("nubeInfos")){
							JSONArray nubeJarry = new JSONArray(
									contactObj.getString("nubeInfos"));
							// Only the first nubeInfos entry is read; an empty array yields an
							// empty object, so contactUserId and nubeNumber both become empty
							// strings.
							JSONObject nubeinfoobj = nubeJarry.length() > 0 ? new JSONObject(nubeJarry.get(0).toString()) : new JSONObject();
							
							if(nubeinfoobj.has("contactUserId")){
								coninfo.contactUserId = nubeinfoobj.getString("contactUserId");
							
							}
							else{
								CustomLog.e("没有contactUserId字段", "没有contactUserId字段");
								coninfo.contactUserId = "";
							}
							
							if(nubeinfoobj.has("nubeNumber")){
								coninfo.nubeNumber = nubeinfoobj.getString("nubeNumber");						
							}
							else{
								coninfo.nubeNumber = "";
							}
						}
						else{
							CustomLog.e("没有nubeInfos字段", "没有nubeInfos字段");
							coninfo.contactUserId = "";
							coninfo.nubeNumber = "";
						}
						
						
						// 移动电话
						if(contactObj.has("phones")){
							JSONArray phoneJarry = new JSONArray(
									contactObj.getString("phones"));
							JSONArray yddhJsrray = null;
							
							// Only the first phones entry is checked for 移动电话, and only the first
							// item of that list is used. When this branch runs, it overwrites the
							// contactUserId taken from nubeInfos, or sets it empty if absent; the
							// else branch leaves the nubeInfos value in place.
							if(phoneJarry.length() > 0 && phoneJarry.getJSONObject(0).has("移动电话")){
								yddhJsrray = new JSONArray(phoneJarry.getJSONObject(0).getString("移动电话"));
								
								JSONObject tmpobj = new JSONObject(yddhJsrray.getString(0));
								
								
								if(tmpobj.has("contactUserId"))
									coninfo.contactUserId = tmpobj.getString("contactUserId");
								else
									coninfo.contactUserId = "";
								
								if(tmpobj.has("number"))
									coninfo.number = tmpobj.getString("number");
								else
									coninfo.number =  "";
								
								if(tmpobj.has("trueNumber"))
									coninfo.trueNumber=tmpobj.getString("trueNumber");
								else
									coninfo.trueNumber = "";
							}
							else{
								CustomLog.e("没有移动电话", "没有移动电话字段");
								coninfo.number = "";
								coninfo.trueNumber="";
							}
						
						}
						else{
							CustomLog.e("没有phones", "没有phones字段");
							coninfo.number = "";
							coninfo.trueNumber="";
						}
						
					
						
						if(contactObj.has("urls")){
							JSONArray urlJarry = new JSONArray(contactObj.getString("urls")); 
							
							// Only the first urls entry is read, and the first item of its headUrl
							// array becomes urls. An empty urls array gives an empty object and
							// the empty-string default, but an empty headUrl array throws and
							// fails the response.
							JSONObject urlobj = urlJarry.length() > 0 ? new JSONObject(urlJarry.getString(0)) : new JSONObject(); 
							
							if (urlobj.has("headUrl")){
								JSONArray headarray = new JSONArray(urlobj.getString("headUrl")); 
								coninfo.urls = headarray.get(0).toString(); // 联系人头像Url
							}
							else{
								CustomLog.e("没有headUrl字段", "没有headUrl字段");
								coninfo.urls = "";
							}
							
						}
						else{
							CustomLog.e("没有urls字段", "没有urls字段");
							coninfo.urls = "";
						}
			

						mylist.add(coninfo);
					}
					return mylist;
				}
			
			// An empty contacts array skips the loop and returns an empty list.
			return mylist;

		} catch (JSONException e) {
			CustomLog.e(tag, "DownLoadContacts  invalidate reponse" + e);
			// 没有返回，或者解析错误
			throw new InvalidateResponseException();
		}
	}

	@Override
	protected Parser getParser() {
		
		// Status 1 is the only success for this response, per that parser's isOk.
		return new DownlaodContactsParser();
	}
	
	/**
	 * Presence test on the given object; same result as calling has directly.
	 */
	boolean objExist (String key, JSONObject contactObj){
		return contactObj.has(key);
	}

}
