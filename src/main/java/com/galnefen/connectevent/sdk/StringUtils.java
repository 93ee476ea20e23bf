/*
 * Static helpers that read single values out of JSON text, check and convert user-entered strings,
 * make compact random ids, and turn numeric result codes into readable log messages. Each lookup
 * table takes a code as an int or as exact text and returns a fixed message, with a fallback
 * string built from the code for anything not listed. The machOn* methods are the shared path:
 * they test the text with isInteger, parse it, then pass the int to the table for that kind of
 * event, and hand non-numeric text back unchanged. The only mutable state is the public static
 * lastip field. No method depends on another being called first.
 */
package com.galnefen.connectevent.sdk;

import com.galnefen.connectevent.base.ManageLog;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members and is never instantiated in the shown code, so every caller in the
 * process shares lastip.
 */
public class StringUtils {

	/**
	 * Passed as the tag to every ManageLog.D call in the JSON readers, so their log lines can be
	 * filtered by this one value.
	 */
	private static final String TAG = "StringUtils";

	/**
	 * Process-wide value read by getLastip; since the field is public, it can be written directly
	 * as well as through setLastip, and both routes change what every caller sees.
	 */
	public static String lastip = "";

	public static String getLastip() {
		return lastip;
	}

	public static void setLastip(String lastip) {
		StringUtils.lastip = lastip;
	}

	/**
	 * 从json中取key对应的Text值，需要提供json节点的key值， 如果没有该节点就会返回一个空字符串类型的数据！！
	 *
	 * @param jsonStr
	 *            json数据
	 * @param key
	 *            json节点信息
	 */
	public static String getStringValue(String key, String jsonStr) {
		// The key test runs on the raw text before any parsing, so a key that appears anywhere,
		// even inside a value, still leads to a full parse; a null jsonStr throws
		// NullPointerException here rather than returning an empty result.
		String jsonValue = null;
		if (jsonStr.contains(key)) {
			try {
				// A fresh JSONObject is built on every call, so reading several keys from one
				// payload parses it once per key.
				JSONObject jobj = new JSONObject(jsonStr);
				// optString gives an empty string when the parsed object has no such field, so
				// text like {"a":"id"} with key "id" passes the contains test and still returns an
				// empty result.
				jsonValue = jobj.optString(key);
				if (null != jsonValue) {
					return jsonValue;
				} else {
					return "";
				}
			} catch (JSONException e) {
				ManageLog.D(TAG, "getStringValue json parse error");
				e.printStackTrace();
			}
		} else {
			ManageLog.D(TAG, "getStringValue null key");
		}
		return "";
	}

	/**
	 *
	 * @param key
	 *            json节点信息
	 * @param jsonStr
	 *            josn数据
	 * @return 从json中取key对应int值，如果key不存在就返回-1
	 */
	public static int getIntValue(String key, String jsonStr) {
		// As in getStringValue, this is a plain substring test on the unparsed text, so it only
		// decides whether parsing is attempted, not whether the field exists.
		if (jsonStr.contains(key)) {
			try {
				JSONObject jobj = new JSONObject(jsonStr);
				// optInt returns 0 when the field is absent or not a number, so the -1 result is
				// only reached when the key text is missing or parsing throws; {"a":"id"} with key
				// "id" yields 0.
				int result = jobj.optInt(key);
				return result;
			} catch (JSONException e) {
				ManageLog.D(TAG, "getIntValue exception");
				e.printStackTrace();
			}
		} else {
			ManageLog.D(TAG, "getIntValue key = null");
		}
		return -1;
	}

	// 去掉uuid中的连字符，生成32位唯一标识
	public static String getUUID() {
		// UUID.toString gives 36 characters with hyphens at indexes 8, 13, 18 and 23; the five
		// substrings below skip exactly those positions, leaving the 32 hex digits in their
		// original order.
		String uuid = UUID.randomUUID().toString();
		uuid = uuid.substring(0, 8) + uuid.substring(9, 13)
				+ uuid.substring(14, 18) + uuid.substring(19, 23)
				+ uuid.substring(24);
		return uuid;
	}

	// 验证密码
	public static boolean passwdCheck(String passwd) {
		// matches() must cover the whole input, so an empty string fails (at least one character
		// is needed), 33 characters fail, and any character outside letters, digits and underscore
		// fails; the pattern is recompiled on every call.
		Pattern p = Pattern.compile("[a-zA-Z0-9_]{1,32}");
		Matcher m = p.matcher(passwd);
		return m.matches();
	}

	// 判断字符串是否是整数
	public static boolean isInteger(String str) {
		// The regex only checks shape: an optional single + or - followed by one or more digits,
		// so "", "-" and "1.0" are rejected before any parsing.
		Pattern pattern = Pattern.compile("^[-\\+]?[\\d]+$");
		if (!pattern.matcher(str).matches()) {
			return false;
		}
		// The parse is still needed because the regex has no length limit: "2147483648" fits the
		// pattern but overflows int, so parseInt throws and the method returns false.
		try {
			Integer.parseInt(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Any text isInteger rejects, including out-of-range numbers such as "99999999999", comes back
	 * as 555, the same value the input "555" produces.
	 */
	public static int toInt(String text) {
		if (isInteger(text)) {
			return Integer.parseInt(text);
		} else {
			return 555;
		}
	}

	/**
	 * Numeric text such as "-3" is looked up in initResult; anything else, for example "timeout",
	 * is returned unchanged so a readable reason is never lost.
	 */
	public static String machOnInitReason(String reason) {
		if (isInteger(reason)) {
			return initResult(Integer.parseInt(reason));
		} else {
			return reason;
		}
	}

	/**
	 * Same shape as machOnInitReason, but numeric reasons go through loginResult, which covers
	 * both server codes and the -2xxx protocol codes.
	 */
	public static String machOnLoginReason(String reason) {
		if (isInteger(reason)) {
			return loginResult(Integer.parseInt(reason));
		} else {
			return reason;
		}
	}

	/**
	 * Disconnect reasons share the table used for call results, so "-6030" becomes the
	 * callee-rejected message from makecallResult.
	 */
	public static String machOnDisconnReason(String reason) {
		if (isInteger(reason)) {
			return makecallResult(Integer.parseInt(reason));
		} else {
			return reason;
		}
	}

	/**
	 * Numeric IM reasons go through imResult, whose codes are positive; a negative number such as
	 * "-8" is accepted by isInteger but falls to that table's fallback text.
	 */
	public static String machOnImReason(String reason) {
		if (isInteger(reason)) {
			return imResult(Integer.parseInt(reason));
		} else {
			return reason;
		}
	}

	// 判断字符串是否是8-10位整数
	public static boolean nubeCheck(String str) {
		// Whole-string match of 8 to 10 ASCII digits; signs, spaces and longer strings fail, and
		// ten-digit values can exceed int range, so a passing string may still make toInt return
		// 555.
		Pattern p = Pattern.compile("[0-9]{8,10}");
		Matcher m = p.matcher(str);
		return m.matches();
	}

	// 判断字符串是否是1-10位整数
	public static boolean numberCheck(String str) {
		// Accepts 1 to 10 digits only, with no sign; "9999999999" passes here yet is too large for
		// isInteger, so toInt would return 555 for it.
		Pattern p = Pattern.compile("[0-9]{1,10}");
		Matcher m = p.matcher(str);
		return m.matches();
	}


	/**
	 * Maps the immediate return code of an init call; -2 and -3 share one message, and unlisted
	 * codes are concatenated with no separator, so 7 becomes "unknown7".
	 */
	public static String initReason(int reason) {
		switch (reason) {
			case 2:
				return "点击太快";
			case 3:
				return "网络问题";
			case -3:
				return "Connect已经初始化";
			case -2:
				return "Connect已经初始化";
			case -1:
				return "读配置文件失败";
			default:
				return "unknown" + reason;
		}
	}

	/**
	 * Covers the negative codes reported with the init callback, distinct from the immediate codes
	 * in initReason; 0 is not listed, so it comes back as "unknown0".
	 */
	public static String onInitReason(int reason) {
		switch (reason) {
			case -100:
				return "SIP_Start参数错误";
			case -10:
				return "初始化SIP_Start失败";
			case -3:
				return "初始化VOIP失败";
			case -2:
				return "SIP协议栈启动失败";
			case -1:
				return "获取NPS参数失败";

			default:
				return "unknown" + reason;
		}
	}

	/**
	 * Each message embeds its own code after "Uninit=", and -2 and -9998 are both reported as the
	 * same not-initialized condition.
	 */
	public static String UnInitReason(int reason) {
		switch (reason) {
			case 0:
				return "Uninit=0;UninitConnect成功";
			case 2:
				return "Uninit=2点击太快";
			case 3:
				return "Uninit=3网络问题";
			case -2:
				return "Uninit=-2Connect还未初始化";
			case -9998:
				return "Uninit=-9998Connect还未初始化";
			default:
				return "unknown" + reason;
		}
	}

	/**
	 * Immediate result of a register call; 0, 2, 3, -1 and -2 are known, and server codes such as
	 * -10917 are handled only by registerResult, so here they become "unknown-10917".
	 */
	public static String registerReason(int reason) {
		switch (reason) {
			case 0:
				return "0;register成功";
			case 2:
				return "点击太快";
			case 3:
				return "网络问题";
			case -1:
				return "-1参数不合法";
			case -2:
				return "-2Connect还未初始化";
			default:
				return "unknown" + reason;
		}
	}

	/**
	 * Compares exact text with equals, so " 0" with a space or "+0" does not match and falls to
	 * the "UnRegister=" fallback; a null argument throws NullPointerException on the first
	 * comparison.
	 */
	public static String UnRegisterReason(String reason) {
		if (reason.equals("0")) {
			return "UnRegister=0,UnRegister ok";
		} else if (reason.equals("2")) {
			return "onUnRegister=2,UnRegister 调用太快";
		} else if (reason.equals("3")) {
			return "onUnRegister=3,UnRegister 断网";
		} else if (reason.equals("-1")) {
			return "UnRegister=-1,UnRegister 参数不合法";
		} else if (reason.equals("-2")) {
			return "UnRegister=-2,UnRegister 未初始化";
		} else {
			return "UnRegister=" + reason;
		}
	}

	/**
	 * The five local codes are handled here; everything else, including server codes like
	 * "-10918", is passed on to onUnRegisterResult, which owns the server table and the final
	 * fallback.
	 */
	public static String onUnRegisterReason(String reason) {
		if (reason.equals("0")) {
			return "onUnRegister=0,UnRegister ok";
		} else if (reason.equals("2")) {
			return "onUnRegister=2,UnRegister 调用太快";
		} else if (reason.equals("3")) {
			return "onUnRegister=3,UnRegister 断网";
		} else if (reason.equals("-1")) {
			return "onUnRegister=-1,UnRegister 参数不合法";
		} else if (reason.equals("-2")) {
			return "onUnRegister=-2,UnRegister 未初始化";
		} else {
			return onUnRegisterResult(reason);
		}
	}

	/**
	 * Maps callback and event ids to symbolic names; ids run 10000-10049 with gaps at 10029,
	 * 10032, 10036 and 10044, plus group events 6101-6106, group functions 6201-6208, and 10070.
	 */
	public static String getString(int myint) {
		String jsonID = "";
		switch (myint) {
			case 10000:
				jsonID = "GALNEFEN_ANDROID_CALLBACK";
				break;
			case 10001:
				jsonID = "GALNEFEN_ANDROID_ON_INTI";
				break;
			case 10002:
				jsonID = "GALNEFEN_ANDROID_ON_UNINIT";
				break;
			case 10003:
				jsonID = "GALNEFEN_ANDROID_ON_REGISTER";
				break;
			case 10004:
				jsonID = "GALNEFEN_ANDROID_ON_UNREGISTER";
				break;
			case 10005:
				jsonID = "GALNEFEN_ANDROID_ON_LOGIN";
				break;
			case 10006:
				jsonID = "GALNEFEN_ANDROID_ON_LOGOUT";
				break;
			case 10007:
				jsonID = "GALNEFEN_ANDROID_ON_RING";
				break;
			case 10008:
				jsonID = "GALNEFEN_ANDROID_ON_CONNECT";
				break;
			case 10009:
				jsonID = "GALNEFEN_ANDROID_ON_DISCONNECT";
				break;
			case 10010:
				jsonID = "GALNEFEN_ANDROID_ON_NEWCALL";
				break;
			case 10011:
				jsonID = "GALNEFEN_ANDROID_ON_SETBUSY";
				break;
			case 10012:
				jsonID = "GALNEFEN_ANDROID_ON_ACCESSNUMQUEUESIZE";
				break;
			case 10013:
				jsonID = "GALNEFEN_ANDROID_ON_GETAGENTSTATUS";
				break;
			case 10014:
				jsonID = "GALNEFEN_ANDROID_ON_SYSACDQUEUE";
				break;
			case 10015:
				jsonID = "GALNEFEN_ANDROID_ON_ASYNACDQUEUE";
				break;
			case 10016:
				jsonID = "GALNEFEN_ANDROID_ON_OCCUPYINGAGENT";
				break;
			case 10017:
				jsonID = "GALNEFEN_ANDROID_ON_SENDMESSAGE";
				break;
			case 10018:
				jsonID = "GALNEFEN_ANDROID_ON_NEWMESSAGE";
				break;
			case 10019:
				jsonID = "GALNEFEN_ANDROID_ON_UPLOADFILE";
				break;
			case 10020:
				jsonID = "GALNEFEN_ANDROID_ON_TAKEPICTURE";
				break;
			case 10021:
				jsonID = "GALNEFEN_ANDROID_ON_RECORD";
				break;
			case 10022:
				jsonID = "GALNEFEN_ANDROID_ON_SENDONLINENOTIFY";
				break;
			case 10023:
				jsonID = "GALNEFEN_ANDROID_ON_NEWONLINENOTIFY";
				break;
			case 10024:
				jsonID = "GALNEFEN_ANDROID_ON_REMOTECAMERAENABLED";
				break;
			case 10025:
				jsonID = "GALNEFEN_ANDROID_ON_STARTCAMERAPREVIEW";
				break;
			case 10026:
				jsonID = "GALNEFEN_ANDROID_ON_STOPCAMERAPREVIEW";
				break;
			case 10027:
				jsonID = "GALNEFEN_ANDROID_ON_CAMERARESETNOTIFY";
				break;
			case 10028:
				jsonID = "GALNEFEN_ANDROID_ON_SENDMESSAGECOMB";
				break;
			case 10030:
				jsonID = "GALNEFEN_ANDROID_ON_AGENTDISCONNECT";
				break;
			case 10031:
				jsonID = "GALNEFEN_ANDROID_ON_NEWPERMITUSERCALL";
				break;
			case 10033:
				jsonID = "GALNEFEN_ANDROID_ONCDRNOTIFY";
				break;
			case 10034:
				jsonID = "GALNEFEN_ANDROID_ON_CALLERCALLHANLERNOTIFY";
				break;
			case 10035:
				jsonID = "GALNEFEN_ANDROID_ON_UPLOADFILEPROCESS";
				break;
			case 10037:
				jsonID = "GALNEFEN_ANDROID_ON_GROUP_OPERATE_CALLBACK";
				break;
			case 10038:
				jsonID = "GALNEFEN_ANDROID_ON_GROUP_EVENT_NOTIFY";
				break;
			case 10039:
				jsonID = "GALNEFEN_ANDROID_ON_GROUP_MGR_SENDMESSAGE";
				break;
			case 10040:
				jsonID = "GALNEFEN_ANDROID_ON_GROUP_NEW_MESSAGE_ARRIVE";
				break;
			case 10041:
				jsonID = "GALNEFEN_ANDROID_ON_LOGIN_WITH_TOKEN";
				break;
			case 10042:
				jsonID = "GALNEFEN_ANDROID_ON_SEND_SHORT_MSG";
				break;
			case 10043:
				jsonID = "GALNEFEN_ANDROID_ON_NEW_SHORT_MSG_ARRIVE";
				break;
			case 10045:
				jsonID = "GALNEFEN_ANDROID_ON_SDK_DEBUG_CALL_BACK";
				break;
			case 10046:
				jsonID = "GALNEFEN_ANDROID_ON_LOG_UPLOAD_CALL_BACK";
				break;
			case 10047:
				jsonID = "GALNEFEN_ANDROID_ON_GROUP_MGR_SENDMESSAGE_COMB";
				break;
			case 10048:
				jsonID = "GALNEFEN_ANDROID_ON_FIRST_I_FRAME_ARRIVE";
				break;
			case 10049:
				jsonID = "GALNEFEN_ANDROID_ON_X_ONE_ALARM_NOTIFY";
				break;
			case 6101:
				jsonID = "GROUP_MESSAGE_EVENT_CREATE";
				break;
			case 6102:
				jsonID = "GROUP_MESSAGE_EVENT_UPDATE";
				break;
			case 6103:
				jsonID = "GROUP_MESSAGE_EVENT_ADDUSER";
				break;
			case 6104:
				jsonID = "GROUP_MESSAGE_EVENT_DELUSER";
				break;
			case 6105:
				jsonID = "GROUP_MESSAGE_EVENT_QUIT";
				break;
			case 6106:
				jsonID = "GROUP_MESSAGE_EVENT_DELETE";
				break;
			case 6201:
				jsonID = "GROUP_MESSAGE_FUNCT_CREATE";
				break;
			case 6202:
				jsonID = "GROUP_MESSAGE_FUNCT_UPDATE";
				break;
			case 6203:
				jsonID = "GROUP_MESSAGE_FUNCT_ADDUSER";
				break;
			case 6204:
				jsonID = "GROUP_MESSAGE_FUNCT_DELUSER";
				break;
			case 6205:
				jsonID = "GROUP_MESSAGE_FUNCT_QUIT";
				break;
			case 6206:
				jsonID = "GROUP_MESSAGE_FUNCT_DELETE";
				break;
			case 6207:
				jsonID = "GROUP_MESSAGE_FUNCT_QUERY";
				break;
			case 6208:
				jsonID = "GROUP_MESSAGE_FUNCT_GETALL";
				break;
			case 10070:
				jsonID = "GALNEFEN_ANDROID_ON_UMENG_ACTION";
				break;
			// Unlisted ids are rendered as their decimal text, so 10029 yields "10029" and the
			// result always has at least one character.
			default:
				jsonID = "" + myint;
				break;
		}

		return jsonID;
	}

	/**
	 * Used by machOnInitReason for callback codes; positive 2 and 3 and negatives -1, -3, -10 and
	 * -100 are listed, and -2 is not, so it yields "reason unknow-2".
	 */
	public static String initResult(int reason) {
		switch (reason) {
			case 0:
				return "0;init ok";
			case 2:
				return "2;init 调用太快";
			case 3:
				return "3;init 断网";
			case -1:
				return "-1;init 获取NPS参数失败";
			case -3:
				return "-3;init 初始化VOIP失败";
			case -10:
				return "-10;init 初始化SIP_Start失败";
			case -100:
				return "init SIP_Start参数错误";
			default:
				return "reason unknow" + reason;
		}
	}

	/**
	 * Takes the code as text and compares it exactly, so the caller must pass the server value
	 * unchanged; the table mixes server codes in the -10xxx range with the local 2 and 3 codes.
	 */
	public static String registerResult(String str) {
		String reason = str;
		if (reason.equals("0")) {
			return "register ok";
		} else if (reason.equals("-10917")) {
			return "register 新增号段不合法或存在已被占用的nube";
		} else if (reason.equals("-10919")) {
			return "register 号段资源已用完";
		} else if (reason.equals("-10921")) {
			return "register 不存在匹配用户";
		} else if (reason.equals("-10925")) {
			return "register Appkey已经存在";
		} else if (reason.equals("-10926")) {
			return "register 该uid已经被注册";
		} else if (reason.equals("-10928")) {
			return "register 预绑定串号已被占用";
		} else if (reason.equals("-10930")) {
			return "register 号段不存在";
		} else if (reason.equals("-10201")) {
			return "register 授权令牌无效";
		} else if (reason.equals("-10108")) {
			return "register 数据库异常";
		} else if (reason.equals("-10914")) {
			return "register 发送邮件失败，请检查邮箱是否存在";
		} else if (reason.equals("-10915")) {
			return "register 请求参数不能为空";
		} else if (reason.equals("-10924")) {
			return "register Uid已经存在且与appkey不匹配";
		} else if (reason.equals("-10079")) {
			return "register 系统异常";
		} else if (reason.equals("-10923")) {
			return "register 用户登录或鉴权失败";
		} else if (reason.equals("-10929")) {
			return "register 该号码已冻结";
		} else if (reason.equals("-10940")) {
			return "register 该号码不在使用有效期内";
		} else if (reason.equals("-10910")) {
			return "register 参数不全";
		} else if (reason.equals("-10927")) {
			return "register 座席号已经存在";
		} else if (reason.equals("-10916")) {
			return "register 调用号段服务出现异常";
		} else if (reason.equals("-10001")) {
			return "register 参数格式有误";
		} else if (reason.equals("-10002")) {
			return "register 账号密码有误";
		} else if (reason.equals("-10920")) {
			return "register 调用号段服务或个人中心出现异常";
		} else if (reason.equals("2")) {
			return "register 调用太快";
		} else if (reason.equals("3")) {
			return "register 断网---";
		} else {
			return "reason unknow" + reason;
		}
	}

	/**
	 * Holds the server-side unregister codes reached through onUnRegisterResult's fallback from
	 * onUnRegisterReason; unmatched text is echoed after "onUnregister= ", including a space that
	 * the other fallbacks do not add.
	 */
	public static String onUnRegisterResult(String str) {
		String reason = str;
		if (reason.equals("0")) {
			return "onUnregister 注销成功";
		} else if (reason.equals("-10917")) {
			return "onUnregister 新增号段不合法或存在已被占用的nube";
		} else if (reason.equals("-10919")) {
			return "onUnregister 号段资源已用完";
		} else if (reason.equals("-10921")) {
			return "onUnregister 不存在匹配用户";
		} else if (reason.equals("-10925")) {
			return "onUnregister Appkey已经存在";
		} else if (reason.equals("-10926")) {
			return "onUnregister 该uid已经被注册";
		} else if (reason.equals("-10928")) {
			return "onUnregister 预绑定串号已被占用";
		} else if (reason.equals("-10930")) {
			return "onUnregister 号段不存在";
		} else if (reason.equals("-10918")) {
			return "onUnregister Appkey不存在";
		} else if (reason.equals("-10914")) {
			return "onUnregister 发送邮件失败，请检查邮箱是否存在";
		} else if (reason.equals("-10915")) {
			return "onUnregister 请求参数不能为空";
		} else if (reason.equals("-10924")) {
			return "onUnregister Uid已经存在且与appkey不匹配";
		} else if (reason.equals("-10923")) {
			return "onUnregister 用户登录或鉴权失败";
		} else if (reason.equals("-10929")) {
			return "onUnregister 该号码已冻结";
		} else if (reason.equals("-10940")) {
			return "onUnregister 该号码不在使用有效期内";
		} else if (reason.equals("-10927")) {
			return "onUnregister 座席号已经存在";
		} else if (reason.equals("-10916")) {
			return "onUnregister 调用号段服务出现异常";
		} else if (reason.equals("-10920")) {
			return "onUnregister 调用号段服务或个人中心出现异常";
		} else {
			return "onUnregister= " + reason;
		}
	}

	/**
	 * Immediate result of a login call; -2 and -9998 both describe calling before initialization,
	 * and unknown codes are rendered as "unknown" joined directly to the number.
	 */
	public static String loginReason(int reason) {
		switch (reason) {
			case 0:
				return "0;login同步成功";
			case 2:
				return "2;login 调用太快";
			case 3:
				return "3;login 断网---";
			case -1:
				return "-1;login参数不合法";
			case -2:
				return "-2;login未初始化";
			case -3:
				return "-3;用户已经登录";
			case -4:
				return "-4;登录号码不合法";
			case -9998:
				return "-9998;未曾init";
			default:
				return "unknown" + reason;
		}
	}

	/**
	 * Login callback codes come from three ranges: 0 for success, -100 and the -10xxx server
	 * codes, and the -2xxx protocol codes below; any gap such as -2028 returns "reason
	 * unknow-2028".
	 */
	public static String loginResult(int reason) {
		switch (reason) {
			case 0:
				return "login ok";

			case -100:
				return "登陆参数无效";
			case -10001:
				return "login 参数格式有误";
			case -10002:
				return "login 账号密码有误";
			case -10079:
				return "login 系统异常";
			case -10108:
				return "login 数据库异常";
			case -10201:
				return "login 授权令牌无效";
			case -10910:
				return "login 参数不全";

			case -10914:
				return "login 发送邮件失败，请检查邮箱是否存在";
			case -10915:
				return "login 请求参数不能为空";
			case -10916:
				return "login 调用号段服务出现异常";
			case -10917:
				return "login 新增号段不合法或存在已被占用的nube";
			case -10919:
				return "login 号段资源已用完";
			case -10920:
				return "login 调用号段服务或个人中心出现异常";
			case -10921:
				return "login 不存在匹配用户";
			case -10923:
				return "login 用户登录或鉴权失败";
			case -10924:
				return "login Uid已经存在且与appkey不匹配";
			case -10925:
				return "login Appkey已经存在";
			case -10926:
				return "login 该uid已经被注册";
			case -10927:
				return "login 座席号已经存在";
			case -10928:
				return "login 预绑定串号已被占用";
			case -10929:
				return "login 该号码已冻结";
			case -10930:
				return "login 号段不存在";
			case -10940:
				return "login 该号码不在使用有效期内";

			// Protocol error names for codes -2001 to -2121; these are the same names imResult
			// returns for the positive code n where this table has -(2000+n), for example -2016
			// and 16 both give the timeout name.
			case -2001:
				return "HEC_GENERAL_ERROR";
			case -2002:
				return "HEC_ERROR_FATAL_ERROR";
			case -2003:
				return "HEC_CONTINUE";
			case -2004:
				return "HEC_REDIRECT";
			case -2005:
				return "HEC_ERROR_PEER_EXIST";
			case -2006:
				return "HEC_ERROR_UNSUPPORTED_TRANSPORT_PROTOCOL";
			case -2007:
				return "HEC_ERROR_SOCKET_ERROR";
			case -2008:
				return "HEC_ERROR_INVALID_PARAM";
			case -2009:
				return "HEC_ERROR_NULL_POINTER";
			case -2010:
				return "HEC_ERROR_OPERATION_NOT_SUPPORTED";
			case -2011:
				return "HEC_ERROR_TRANSC_ID_EXIST";
			case -2012:
				return "HEC_ERROR_TRANSC_NOT_EXIST";
			case -2013:
				return "HEC_ERROR_UNSUPPORTED_TRANSPORT_TYPE";
			case -2014:
				return "HEC_ERROR_NO_DHT";
			case -2015:
				return "HEC_ERROR_BOOTSTRAP_FAIL";
			case -2016:
				return "HEC_ERROR_TIMEOUT";
			case -2017:
				return "HEC_ERROR_SHOULD_NOT_BE_HERE";
			case -2018:
				return "HEC_ERROR_INVALID_PACKET_TYPE";
			case -2019:
				return "HEC_ERROR_NOT_FOUND";
			case -2020:
				return "HEC_ERROR_USER_KICKED";
			case -2021:
				return "HEC_ERROR_INVALID_STATE";
			case -2022:
				return "HEC_ERROR_NO_DATA";
			case -2023:
				return "HEC_ERROR_HOST_CACHE_ERROR";
			case -2024:
				return "HEC_ERROR_INVALID_MAGIC";
			case -2025:
				return "HEC_ERROR_HOST_CACHE_NOT_EXIST";
			case -2026:
				return "HEC_RECONNECTED";
			case -2027:
				return "HEC_ERROR_ALREADY_EXIST";
			case -2029:
				return "HEC_ERROR_NOT_AUTHENTICATED";
			case -2030:
				return "HEC_ERROR_FORCE_LOGOFF";
			case -2031:
				return "HEC_ERROR_REMOTE_LOGON";
			case -2032:
				return "HEC_ERROR_LIBAUTH_ERROR";
			case -2033:
				return "HEC_ERROR_INVALID_EVENT";
			case -2034:
				return "HEC_ERROR_UNSUPPORTED_CMD";
			case -2035:
				return "HEC_ERROR_USER_REJECT";
			case -2036:
				return "HEC_ERROR_REPEAT_SOCKET_TYPE";
			case -2037:
				return "HEC_ERROR_RESETING";
			case -2038:
				return "HEC_ERROR_SOCKET_NOT_READY";
			case -2039:
				return "HEC_ERROR_TOO_MANY_UDP_PORT";
			case -2040:
				return "HEC_ERROR_SOCKET_NOT_EXIST";
			case -2041:
				return "HEC_ERROR_INVALID_ADDRESS";
			case -2042:
				return "HEC_ERROR_MESSGE_TOO_LONG";
			case -2043:
				return "HEC_ERROR_INSUFFICIENT_BUFFER_SIZE";
			case -2044:
				return "HEC_ERROR_OVERFLOW";
			case -2045:
				return "HEC_ERROR_FSM_STATUS_FAILED";
			case -2046:
				return "HEC_ERROR_INVALID_MESSAGE";
			case -2047:
				return "HEC_ERROR_TRANSPORT_NOT_READY";
			case -2048:
				return "HEC_ERROR_PROTOCOL_NOT_READY";
			case -2049:
				return "HEC_ERROR_PARAM_TRANSFORM_MISS";
			case -2050:
				return "HEC_ERROR_EXIT";
			case -2051:
				return "HEC_ERROR_LOAD_IP_DATA_FAILED";
			case -2052:
				return "HEC_ERROR_INIT_ARCHIVE_FAILED";
			case -2053:
				return "HEC_ERROR_START_ARCHIVE_FAILED";
			case -2054:
				return "HEC_ERROR_ENCODE_ERROR";
			case -2055:
				return "HEC_ERROR_DECODE_ERROR";
			case -2056:
				return "HEC_ERROR_PEER_ID_NOT_SET";
			case -2057:
				return "HEC_ERROR_TRANS_NOT_IMPLEMENTED";
			case -2058:
				return "HEC_ERROR_MSG_HANDLER_NOT_IMPLEMENTED";
			case -2059:
				return "HEC_ERROR_PROTOCOL_NOT_IMPLEMENTED";
			case -2060:
				return "HEC_ERROR_TRANSACTION_TABLE_NOT_DEFINED";
			case -2061:
				return "HEC_ERROR_TRANSACTION_CREATOR_NOT_DEFINED";
			case -2062:
				return "HEC_ERROR_INVALID_ID";
			case -2063:
				return "HEC_ERROR_TRANSFORMER_NOT_DEFINED";
			case -2064:
				return "HEC_ERROR_SERVICE_NOT_READY";
			case -2065:
				return "HEC_ERROR_STATUS_CREATOR_NOT_DEFINED";
			case -2066:
				return "HEC_ERROR_STATUS_NOT_IMPLEMENTED";
			case -2067:
				return "HEC_ERROR_NO_HOST";
			case -2068:
				return "HEC_ERROR_USER_ALREADY_LOGIN";
			case -2069:
				return "HEC_ERROR_NOT_CONNECTED";
			case -2070:
				return "HEC_ERROR_TOTAL_COUNT";
			case -2071:
				return "HEC_ERROR_USER_NOT_FOUND";
			case -2072:
				return "HEC_ERROR_CALLBACK_NOT_IMPLEMENTED";
			case -2073:
				return "HEC_ERROR_REPEAT_SYNC_CALL";
			case -2074:
				return "HEC_ERROR_EVENT_HANDLER_NOT_DEFINED";
			case -2075:
				return "HEC_ERROR_HTTP_404_NOT_FOUND";
			case -2076:
				return "HEC_ERROR_SAME_USER";
			case -2077:
				return "HEC_ERROR_INVALID_PEER_TYPE";
			case -2079:
				return "HEC_ERROR_DHT_NOT_CONNECTED";
			case -2080:
				return "HEC_ERROR_CM_NOT_CONNECTED";
			case -2081:
				return "HEC_ERROR_DHT_NOT_JOINED";
			case -2082:
				return "HEC_ERROR_INVALID_FSM";
			case -2083:
				return "HEC_ERROR_TRANSACTION_TERMINATED";
			case -2084:
				return "HEC_ERROR_INVALID_SIP_PARAM";
			case -2085:
				return "HEC_ERROR_COMMAND_NOT_IMPLEMENTED";
			case -2086:
				return "HEC_ERROR_SESSION_NOT_FOUND";
			case -2087:
				return "HEC_ERROR_INVALID_SESSION";
			case -2088:
				return "HEC_ERROR_USER_NOT_LOGIN";
			case -2098:
				return "HEC_ERROR_DISCONNECTED_TO_HOST";
			case -2105:
				return "HEC_HOST_PID_CHANGED";
			case -2107:
				return "HEC_ERROR_UNSUPPORTED_CONFIGURE_ITEM";
			case -2108:
				return "HEC_ERROR_UNSUPPORTED_DYNAMIC_CONFIGURE_ITEM";
			case -2109:
				return "HEC_ERROR_COUNT";
			case -2114:
				return "HEC_ERROR_UC_INVALID_ACCESS_TOKEN";
			case -2121:
				return "HEC_ERROR_SENDTO_FAILURE_49";
			// The fallback joins the text and the number with no separator, so -2078 becomes
			// "reason unknow-2078".
			default:
				return "reason unknow" + reason;
		}
	}

	/**
	 * Unlike the other string tables, this one trims first, so " -3 " matches the already-offline
	 * case; a null argument still throws NullPointerException on trim.
	 */
	public static String logoutReason(String mreason) {
		String reason = mreason.trim();
		if (reason.equals("0")) {
			return "0;logout同步成功";
		} else if (reason.equals("2")) {
			return "2;logout调用太快";
		} else if (reason.equals("3")) {
			return "3;logout断网";
		} else if (reason.equals("-2")) {
			return "-2;logout之前未曾初始化";
		} else if (reason.equals("-3")) {
			return "-3;logout之前已经处于离线";
		} else {
			return "reason" + reason + " unknown";
		}
	}

	/**
	 * Call and disconnect codes cover 0, 2, 3, the -1xxx queueing and ACD range, and the -48xx,
	 * -49xx and -60xx call-setup range; several messages contain tab characters, which are
	 * returned as part of the text.
	 */
	public static String makecallResult(int reason) {
		switch (reason) {
			case 0:
				return "makecall ok";
			case 2:
				return "makecall 调用太快";
			case 3:
				return "makecall 没有网络连接";
			case -1302:
				return "makecall \t排队中取消排队挂断";
			case -1103:
				return "makecall \t您未在队列中";
			case -1102:
				return "makecall \t\t您已经在队列中";
			case -1101:
				return "makecall 排队数量超过上限";
			case -1001:
				return "makecall ACD Service参数有误";
			case -1002:
				return "makecall \t参数格式有误";
			case -1003:
				return "makecall \t参数JSON格式有误（日期格式）";
			case -1004:
				return "makecall 没有找到查询记录";
			case -1005:
				return "makecall \t查询最久空闲坐席失败";
			case -1300:
				return "makecall ACD超时挂断";
			case -1009:
				return "makecall \tToken检验失败";
			case -2:
				return "makecall ACD查询失败，服务端返回错误";
			case -999:
				return "makecall \t坐席全忙";
			case -9:
				return "-9;坐席端不允许呼叫";
			case -3:
				return "makecall \t呼叫状态错误(可能有呼叫)";
			case -2020:
				return "makecall 本地用户被踢出";
			case -4820:
				return "makecall 主叫版本低";
			case -4821:
				return "makecall 被叫版本低";
			case -4822:
				return "makecall \t被叫自适应信息为空";
			case -6030:
				return "makecall 被叫拒接";
			case -6034:
				return "makecall 与Host保活超时";
			case -6035:
				return "makecall Media通道保活全部失败";
			case -6033:
				return "makecall 被叫应答超时";
			case -6032:
				return "makecall 主叫外呼超时";
			case -6031:
				return "makecall 主叫用户取消呼叫";
			case -6036:
				return "makecall 通话中SIP P2P保活失败";
			case -4848:
				return "makecall 主叫在获取被叫信息返回前，挂断外呼";
			case -4849:
				return "makecall \t主叫外呼时当前已有一路呼叫";
			case -4850:
				return "makecall \t主叫GetDstUserInfo失败";
			case -4851:
				return "makecall 主叫获取SID失败";
			case -4852:
				return "makecall \t主叫GetPath失败";
			case -4853:
				return "makecall \t主叫GetCandidates获取打洞信息失败";
			case -4854:
				return "makecall 主叫建路失败";
			case -4855:
				return "makecall \t主叫呼叫自己";
			case -4856:
				return "makecall \tSDK不支持视频呼叫";
			case -4857:
				return "makecall INVITE后没有收到SIP应答响应";
			case -4858:
				return "makecall \t主叫GetDstUserInfo SdkAgent";
			case -4859:
				return "makecall \tINVITE后没有收到任何SIP响应";
			case -4860:
				return "makecall 被叫忙，拒接";
			case -4861:
				return "makecall \t被叫获取SID失败，解析主叫SDP为空";
			case -4862:
				return "makecall \t被叫GetPath失败";
			case -4863:
				return "makecall 被叫GetCandidates获取打洞信息失败";
			case -4864:
				return "makecall 被叫建路失败";
			case -4865:
				return "makecall 被叫拒接陌生人呼叫";
			case -4880:
				return "makecall 媒体变更失败";
			case -4881:
				return "makecall 音频协商失败";
			case -4882:
				return "makecall 视频协商失败";
			case -4910:
				return "makecall 媒体变更冲突";

			default:
				return "reason unknow" + reason;
		}
	}

	/**
	 * Codes -10 and -9 produce the same token message apart from the prefixed number; unlisted
	 * codes return just the number as text, for example 5 becomes "5".
	 */
	public static String occupyReason(int reason) {
		switch (reason) {
			case -10:
				return "-10,occupy查找坐席token失效";
			case -9:
				return "-9,occupy查找坐席token失效";
			case -5:
				return "-5,occupyACD中心查找坐席失败，且读缓存失败";
			case -4:
				return "-4,occupy已经在排队中";
			case -3:
				return "-3,occupy接入号错误（不是ACD号码）";
			case -2:
				return "-2,occupy用户未登陆";
			case -1:
				return "-1,occupy参数为空，参数不合法";
			case 0:
				return "0,occupy发送成功";
			default:
				return "" + reason;
		}
	}

	/**
	 * IM results use positive codes; the names for 1 through 114 match the -2xxx names in
	 * loginResult at -(2000+n), and 126 and 127 appear only here.
	 */
	public static String imResult(int reason) {
		switch (reason) {
			case 0:
				return "im ok";
			case 1:
				return "HEC_GENERAL_ERROR";
			case 8:
				return "HEC_ERROR_INVALID_PARAM";
			case 9:
				return "HEC_ERROR_NULL_POINTER";
			case 16:
				return "HEC_ERROR_TIMEOUT";
			case 19:
				return "HEC_ERROR_NOT_FOUND";
			case 21:
				return "HEC_ERROR_INVALID_STATE";
			case 22:
				return "HEC_ERROR_NO_DATA";
			case 33:
				return "HEC_ERROR_INVALID_EVENT";
			case 41:
				return "HEC_ERROR_INVALID_ADDRESS";
			case 42:
				return "HEC_ERROR_MESSGE_TOO_LONG";
			case 43:
				return "HEC_ERROR_INSUFFICIENT_BUFFER_SIZE";
			case 45:
				return "HEC_ERROR_FSM_STATUS_FAILED";
			case 46:
				return "HEC_ERROR_INVALID_MESSAGE";
			case 54:
				return "HEC_ERROR_ENCODE_ERROR";
			case 57:
				return "HEC_ERROR_TRANS_NOT_IMPLEMENTED";
			case 59:
				return "HEC_ERROR_PROTOCOL_NOT_IMPLEMENTED";
			case 60:
				return "HEC_ERROR_TRANSACTION_TABLE_NOT_DEFINED";
			case 62:
				return "HEC_ERROR_INVALID_ID";
			case 64:
				return "HEC_ERROR_SERVICE_NOT_READY";
			case 66:
				return "HEC_ERROR_STATUS_NOT_IMPLEMENTED";
			case 69:
				return "HEC_ERROR_NOT_CONNECTED";
			case 72:
				return "HEC_ERROR_CALLBACK_NOT_IMPLEMENTED";
			case 79:
				return "HEC_ERROR_DHT_NOT_CONNECTED";
			case 81:
				return "HEC_ERROR_DHT_NOT_JOINED";
			case 87:
				return "HEC_ERROR_INVALID_SESSION";
			case 88:
				return "HEC_ERROR_USER_NOT_LOGIN";
			case 114:
				return "HEC_ERROR_UC_INVALID_ACCESS_TOKEN";
			case 126:
				return "HEC_ERROR_SDK_INCOMPATIBLE_TOO_BIG";
			case 127:
				return "HEC_ERROR_SDK_INCOMPATIBLE_TOO_SMALL";

			// Codes 128-133 return event names rather than error names, so a caller cannot assume
			// every nonzero result here is a failure name.
			case 128:
				return "GALNEFEN_ANDROID_ONSENDMESSAGECOMB";
			case 129:
				return "GALNEFEN_ANDROID_ONASSOCATEAGENT";
			case 130:
				return "GALNEFEN_ANDROID_ONAGENTDISCONNECT";
			case 131:
				return "GALNEFEN_ANDROID_ONNEWPERMITUSERCALL";
			case 132:
				return "GALNEFEN_ANDROID_ONNEWCANCELUSERCALL";
			case 133:
				return "GALNEFEN_ANDROID_ONCDRNOTIFY";
			default:
				return "reason unknow" + reason;
		}
	}

}
