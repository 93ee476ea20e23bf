/*
 * Lazily creates one process-wide ICommonGalnefenConn_V2_2, an IGalnefenConnImp. Before that it passes
 * the context and callback to GalnefenConnEvtAdapter and points ManageLog.LogDir at the package's log
 * folder.
 */
package com.galnefen.connectevent.api;

import android.content.Context;
import android.os.Environment;

import com.galnefen.connectevent.base.ManageLog;
import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;
import com.galnefen.connectevent.sdk.IGalnefenConnImp;

public class CommonGalnefenConnSDKAPI_V2_2 {
	
	private final static String TAG = "galnefen-GalnefenConnCreate";
	private static ICommonGalnefenConn_V2_2 iimp = null;
	public static String packagename = "";
	public static ICommonGalnefenConn_V2_2 CreateCommonGalnefenConn(Context context, ICommonGalnefenConnCB_V2_2 comCb){
		// Later calls return the cached instance and ignore their context and callback arguments.
		if(iimp == null){
			if(context != null){
				GalnefenConnEvtAdapter.SetAppContext(context);
			}
			if(comCb != null){
				GalnefenConnEvtAdapter.SetCommonCB(comCb);
			}
			packagename = context.getPackageName();
			// For package p, this gives <external storage>/p/eventlogcat/.
			ManageLog.LogDir = Environment.getExternalStorageDirectory().getPath()+"/"+packagename+"/eventlogcat/";
			iimp = new IGalnefenConnImp();
		}
		return iimp;
	}
}
