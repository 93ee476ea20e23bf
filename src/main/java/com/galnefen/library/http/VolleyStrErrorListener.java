/*
 * Volley error listener that always logs the error and, when showTip is set, shows a toast: a
 * no-network hint when offline, otherwise VolleyErrorHelper's text for the error type.
 */
package com.galnefen.library.http;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.util.NetWorkUtil;

public class VolleyStrErrorListener implements Response.ErrorListener {
	
	private Context mContext = null;

	private boolean showTip = true;

	public VolleyStrErrorListener(Context context, boolean showTip){
		mContext = context;
		this.showTip = showTip;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		KLog.d("VolleyError:" + error.toString());
		if (showTip) {
			// Connectivity is checked first, so when offline the no-network toast replaces
			// whatever error type Volley reported.
			if (!NetWorkUtil.isNetworkConnected(mContext)) {
				KLog.d("Toast: no_network");
				Toast.makeText(mContext, R.string.no_network, Toast.LENGTH_SHORT).show();
			} else {
				KLog.d("Toast: " + VolleyErrorHelper.getMessage(error, mContext));
				Toast.makeText(
						mContext,
						VolleyErrorHelper.getMessage(error, mContext),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
