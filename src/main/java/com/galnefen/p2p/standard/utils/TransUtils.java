/*
 * Turns an integer event code into a fixed symbolic label through one static switch, so calls need
 * no setup or order and share no state.
 */
package com.galnefen.p2p.standard.utils;

public class TransUtils {
	/**
	 * Returns the label for a listed code and the fallback text for any other code, so the result
	 * is never null; for example, 10008 gives "GALNEFEN_ANDROID_ON_CONNECT" and 12345 gives
	 * "EventId=12345,undefined".
	 */
	public static String TransEventId2Str(int nEventId) {
		// The fallback is assigned before the switch so that unlisted codes keep it, including
		// negatives and gaps such as 10003, 10004, 10029 to 10032, 10034 and 10049 to 10069.
		String strEventId = "EventId=" + nEventId + ",undefined";
		// Cases are not in numeric order (10035 sits after 10019, and 20000 comes before 10037),
		// which does not affect the match. Each case ends in break, so no label falls through to
		// the next. A new code must use a value not already listed, because a duplicate case label
		// does not compile.
		switch (nEventId) {
		
		// Code 0 is the only label without the shared "GALNEFEN_ANDROID_" prefix.
		case 0:
			strEventId = "MSG_CHECK_INIT";
			break;
		
		case 10001:
			strEventId = "GALNEFEN_ANDROID_ON_INTI";
			break;
		case 10002:
			strEventId = "GALNEFEN_ANDROID_ON_UNINIT";
			break;
		case 10005:
			strEventId = "GALNEFEN_ANDROID_ON_LOGIN";
			break;
		case 10006:
			strEventId = "GALNEFEN_ANDROID_ON_LOGOUT";
			break;
		case 10007:
			strEventId = "GALNEFEN_ANDROID_ON_RING";
			break;
		case 10008:
			strEventId = "GALNEFEN_ANDROID_ON_CONNECT";
			break;
		case 10009:
			strEventId = "GALNEFEN_ANDROID_ON_DISCONNECT";
			break;
		case 10010:
			strEventId = "GALNEFEN_ANDROID_ON_NEWCALL";
			break;
		case 10011:
			strEventId = "GALNEFEN_ANDROID_ON_SETBUSY";
			break;
		case 10012:
			strEventId = "GALNEFEN_ANDROID_ON_ACCESSNUMQUEUESIZE";
			break;
		case 10013:
			strEventId = "GALNEFEN_ANDROID_ON_GETAGENTSTATUS";
			break;
		case 10014:
			strEventId = "GALNEFEN_ANDROID_ON_SYSACDQUEUE";
			break;
		case 10015:
			strEventId = "GALNEFEN_ANDROID_ON_ASYNACDQUEUE";
			break;
		case 10016:
			strEventId = "GALNEFEN_ANDROID_ON_OCCUPYINGAGENT";
			break;
		case 10017:
			strEventId = "GALNEFEN_ANDROID_ON_SENDMESSAGE";
			break;
		case 10018:
			strEventId = "GALNEFEN_ANDROID_ON_NEWMESSAGE";
			break;
        case 10019:
            strEventId = "GALNEFEN_ANDROID_ON_UPLOADFILE";
            break;
        case 10035:
            strEventId = "GALNEFEN_ANDROID_ON_UPLOADFILEPROCESS";
            break;
        case 10020:
            strEventId = "GALNEFEN_ANDROID_ON_TAKEPICTURE";
            break;
		case 10021:
			strEventId = "GALNEFEN_ANDROID_ON_RECORD";
			break;
		case 10022:
			strEventId = "GALNEFEN_ANDROID_ON_SENDONLINENOTIFY";
			break;
		case 10023:
			strEventId = "GALNEFEN_ANDROID_ON_NEWONLINENOTIFY";
			break;
		case 10024:
			strEventId = "GALNEFEN_ANDROID_ON_REMOTECAMERAENABLED";
			break;
		case  10025:
			strEventId = "GALNEFEN_ANDROID_ON_STARTCAMERAPREVIEW";
			break;
		case 10026:
			strEventId = "GALNEFEN_ANDROID_ON_STOPCAMERAPREVIEW";
			break;
		case 10027:
			strEventId = "GALNEFEN_ANDROID_ON_CAMERARESETNOTIFY";
			break;
		case 10028:
			strEventId = "GALNEFEN_ANDROID_ON_SENDMESSAGECOMB";
			break;			
		case 10033:
			strEventId = "GALNEFEN_ANDROID_ON_CDRNOTIFY";
			break;
        case 10036:
            strEventId = "GALNEFEN_ANDROID_ON_REMOTEROTATE";
            break;
		// Codes 20000 and 20001 form a separate range, and their labels drop the "ON_" part that
		// the 100xx labels carry.
		case 20000:
			strEventId = "GALNEFEN_ANDROID_MAKECALL_START_IPCALLACTIVITY";
			break;
		case 20001:
			strEventId = "GALNEFEN_ANDROID_SET_INCOMING_CALL_INFO";
			break;
        case 10037:
            strEventId = "GALNEFEN_ANDROID_ON_GROUP_OPERATE_CALLBACK";
            break;
        case 10038:
            strEventId = "GALNEFEN_ANDROID_ON_GROUP_EVENT_NOTIFY";
            break;
        case  10039:
            strEventId = "GALNEFEN_ANDROID_ON_GROUP_MGR_SENDMESSAGE";
            break;
        case  10040:
            strEventId = "GALNEFEN_ANDROID_ON_GROUP_NEW_MESSAGE_ARRIVE";
            break;
        // 10200 stands apart from the consecutive 100xx codes and is matched the same way as the
        // others.
        case  10200:
            strEventId = "GALNEFEN_ANDROID_MIJI_POP" ;
            break;
        case 10041 :
            strEventId = "GALNEFEN_ANDROID_ON_LOGIN_WITH_TOKEN" ;
            break;
        case 10042:
            strEventId = "GALNEFEN_ANDROID_ON_SEND_SHORT_MSG" ;
            break;
        case 10043 :
            strEventId = "GALNEFEN_ANDROID_ON_NEW_SHORT_MSG_ARRIVE" ;
        	break;
        case 10070:
        	strEventId = "GALNEFEN_ANDROID_ON_UMENG_ACTION" ;
        	break;
        case 10044:
        	strEventId = "GALNEFEN_ANDROID_ON_NEW_MONITORCALL" ;
        	break;
        case 10048:
        	strEventId = "GALNEFEN_ANDROID_ON_FIRST_I_FRAME_ARRIVE" ;
        	break;
        case 10045:
        	strEventId = "GALNEFEN_ANDROID_ON_SDK_DEBUG_CALL_BACK" ;
        	break;
        case 10046:
        	strEventId = "GALNEFEN_ANDROID_ON_LOG_UPLOAD_CALL_BACK" ;
        	break;	        	        	
        case  10047:
            strEventId = "GALNEFEN_ANDROID_ON_GROUP_MGR_SENDMESSAGE_COMB";
            break;
		}

		// The result is either the matched label or the fallback set before the switch.
		return strEventId;
	}

	

}
