/*
 * Posts call notifications for the P2P service and gives a short buzz when a call ends. Each
 * notification method builds an Intent aimed at the given class with a "re_entry" flag set. It
 * picks a title string by resource name through getId and hands the result to NotificationUtil,
 * mostly using the older sender below Ice Cream Sandwich. Every method reads P2PService.context,
 * so it must be set before any call.
 */
package com.galnefen.p2p.standard.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;

import com.galnefen.connectevent.base.CallingData;
import com.galnefen.p2p.standard.service.P2PService;

public class OutCallUtil {
	
/**
 * A calltype of 101 gives the audio title and 102 the video title. Any other value builds the
 * Intent but posts nothing. Both branches post under NOTIFY_AUDIOCALL_ID with 0 in the argument
 * after the id.
 */
public static void pushNotifacation(int calltype,int type,String name,String cpmodelId,Class<?> calss,boolean isMute){
	Intent pdintent = new Intent(P2PService.context, calss);
	pdintent.putExtra("re_entry", true);
	
	String title =ResourceUtil.getString(getId( "string",  "butelconnect_call_util_notication_title_def"));
	
	if(calltype ==101){
		title = ResourceUtil.getString(getId( "string",  "butelconnect_call_util_notication_title_audio"));
		if(Build.VERSION.SDK_INT< Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			NotificationUtil.sendNotifacationForCall_Old(title,type, name,cpmodelId,"",NotificationUtil.NOTIFY_AUDIOCALL_ID, 0,pdintent);
		}else{
			NotificationUtil.sendNotifacationForCall(title, type, name,cpmodelId,"", NotificationUtil.NOTIFY_AUDIOCALL_ID, 0, pdintent,isMute);
		}
		
	}else if(calltype ==102){
		title = ResourceUtil.getString(getId( "string",  "butelconnect_call_util_notication_title_vedio"));

		// No version check is made here, so the newer sender runs on every release.
		NotificationUtil.sendNotifacationForCall(title, type, name,cpmodelId,"", NotificationUtil.NOTIFY_AUDIOCALL_ID, 0, pdintent,isMute);
	}
	 
}
/**
 * Works like pushNotifacation, but the notification id comes from ntfyId and the argument after it
 * is 2. Video calls also get the version split.
 */
public static void pushNotifacationForCallOn(int ntfyId,int calltype,final int type, final String name, String cpmodelId,Class<?> calss,boolean isMute){
	Intent pdintent = new Intent(P2PService.context, calss);
	pdintent.putExtra("re_entry", true);
	String title =ResourceUtil.getString(getId( "string",  "butelconnect_call_util_notication_title_def"));
if(calltype ==101){
		title = ResourceUtil.getString(getId( "string",  "butelconnect_call_util_notication_title_audio"));

		if(Build.VERSION.SDK_INT< Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			NotificationUtil.sendNotifacationForCall_Old(title, type, name,cpmodelId,"", ntfyId, 2, pdintent);
		}else{
			NotificationUtil.sendNotifacationForCall(title, type, name,cpmodelId,"", ntfyId, 2, pdintent,isMute);
		}
		
	}else if(calltype ==102){
		// A video call for which CallingData.isMonitorX1() is true gets its own title instead of
		// the video one.
		if(CallingData.isMonitorX1()){
			title = ResourceUtil.getString(getId( "string",  "butelconnect_call_util_notication_title_Isee"));
		}else{
			title = ResourceUtil.getString(getId( "string",  "butelconnect_call_util_notication_title_vedio"));
		}

		if(Build.VERSION.SDK_INT< Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			NotificationUtil.sendNotifacationForCall_Old(title, type, name,cpmodelId,"" ,ntfyId, 2, pdintent);
		}else{
			NotificationUtil.sendNotifacationForCall(title, type, name,cpmodelId,"", ntfyId, 2, pdintent,isMute);
		}
	}
}
/**
 * The parameter order is type then calltype, the reverse of the other methods. Nothing is posted
 * unless calltype is 101 or 102 and type is nonzero. Here calltype itself fills the slot the other
 * methods give 0 or 2.
 */
public static void pushNotifacationForNoAnswer(int type, int calltype,String name, String cpmodelId,Class<?> calss){
	Intent pdintent = new Intent(P2PService.context, calss);
	pdintent.putExtra("re_entry", true);
	String title =ResourceUtil.getString(getId( "string",  "butelconnect_call_util_notication_content_missedcall"));
	String content = ResourceUtil.getString(getId( "string",  "butelconnect_call_util_notication_title_missedcall"));
	if(calltype == 101&&type!=0){
	if(Build.VERSION.SDK_INT< Build.VERSION_CODES.ICE_CREAM_SANDWICH){
		NotificationUtil.sendNotifacationForCall_Old(title, type, name,cpmodelId,content, NotificationUtil.NOTIFY_AUDIOCALL_ID,calltype, pdintent);
	}else{
		// The newer sender gets an empty content string, so the missed-call content text reaches
		// only the older path.
		NotificationUtil.sendNotifacationForNoAnswer(title, name,cpmodelId,"", NotificationUtil.NOTIFY_AUDIOCALL_ID,calltype, pdintent);
	}
	
}else if(calltype == 102&&type!=0){
	if(Build.VERSION.SDK_INT< Build.VERSION_CODES.ICE_CREAM_SANDWICH){
		NotificationUtil.sendNotifacationForCall_Old(title, type, name,cpmodelId,content ,NotificationUtil.NOTIFY_AUDIOCALL_ID, calltype,pdintent);
	}else{
		NotificationUtil.sendNotifacationForNoAnswer(title, name,cpmodelId,"",NotificationUtil.NOTIFY_AUDIOCALL_ID,calltype, pdintent);
	}
	
}
}

@SuppressLint("InlinedApi")
public static void vibratorWhenEndCall(){
	 // A single 200 millisecond vibration.
	 Vibrator mVibrator=(Vibrator)P2PService.context.getSystemService(Context.VIBRATOR_SERVICE);
	 //震动。
	 mVibrator.vibrate(200);
}
/**
 * Maps a resource type and name to its numeric id, e.g. ("string",
 * "butelconnect_call_util_notication_title_def") gives the id that ResourceUtil.getString then
 * reads.
 */
private static int getId( String string,String target){
	return ResourceUtil.getIdByName( P2PService.context,string, target);
}

}
