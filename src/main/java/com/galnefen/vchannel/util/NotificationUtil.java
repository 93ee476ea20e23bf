/*
 * Posts and removes status-bar notifications through the system NotificationManager, using the
 * application context from AppApplication. The no-space notice always uses NOTIFY_NOSPACE_ID, so
 * posting it again replaces the earlier notice, and calling cancelNotifacation with that id
 * removes it.
 */
package com.galnefen.vchannel.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.AppApplication;
import com.galnefen.vchannel.R;

public class NotificationUtil {
	
	public static int NOTIFY_NOSPACE_ID = 1005;
	
	public static  int NEWVERSION_DOWNLOAD_NOTIFY_ID = 1001;

	/**
	 * Notification.Builder.build needs API 16, which is why this method carries the JELLY_BEAN
	 * target annotation.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void sendNoSpaceNotifacation() {
		KLog.d("begin");
		int smallIconId = R.drawable.notifycation_id;
		NotificationManager mNotificationManager  = (NotificationManager) AppApplication.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
		PendingIntent pIntent = PendingIntent.getActivity(AppApplication.getApp(), 0, new Intent(), Intent.FLAG_ACTIVITY_NEW_TASK);
		Notification notify = new Notification.Builder(AppApplication.getApp()).setSmallIcon(smallIconId)
				.setContentText(AppApplication.getApp().getString(R.string.notification_no_space_content))
				.setContentTitle(AppApplication.getApp().getString(R.string.notification_no_space))
				.setWhen(System.currentTimeMillis()).setContentIntent(pIntent).build();
		// This assignment replaces any flags the builder set. FLAG_AUTO_CANCEL dismisses the
		// notice when it is tapped, and FLAG_SHOW_LIGHTS lets the LED colour and timings below
		// take effect.
		notify.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
		notify.ledARGB = 0xff00ff00;
		notify.ledOnMS = 1;
		notify.ledOffMS = 1;
		mNotificationManager.notify(NOTIFY_NOSPACE_ID, notify);
		KLog.d("end");
	}
	
	public static void cancelNotifacation(int id) {
		KLog.d("begin");
		NotificationManager mNotificationManager  = (NotificationManager) AppApplication.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(id);		
		KLog.d("end");
	}
}
