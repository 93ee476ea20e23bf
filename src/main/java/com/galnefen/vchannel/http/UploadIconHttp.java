/*
 * Uploads an image file as a multipart POST, in a field named "image", to the file-upload server
 * URL and reports the reply to a UserCenterCallback. Unlike the other request classes, it uses its
 * own lazily built Volley queue on a MultiPartStack. All instances share that queue through a
 * static field instead of using the application queue. The request gets no TAG, and the status
 * handed to onSuccess comes from the reply's "ok" field.
 */
package com.galnefen.vchannel.http;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.multipart.MultiPartJSONObjectRequest;
import com.android.volley.multipart.MultiPartStack;
import com.android.volley.toolbox.Volley;
import com.galnefen.library.http.VolleyStrErrorListener;
import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.AppApplication;
import com.galnefen.vchannel.constant.UrlConstant;
import com.galnefen.vchannel.preference.DaoPreference;
import com.galnefen.vchannel.usercenter.UserCenterCallback;
import com.galnefen.vchannel.util.NetWorkUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 上传头像
 *    
 */
public class UploadIconHttp extends BaseHttp {

	private UserCenterCallback mCallback;

	/**
	 * Once created, this queue lives as long as the class does and is shared by every
	 * UploadIconHttp.
	 */
	private static RequestQueue sUploadQueue;

	/**
	 * Synchronized, so threads calling at the same time still get one queue. The first call builds
	 * it with the application context, and later calls return the same queue.
	 */
	private static synchronized RequestQueue getUploadQueue() {
		if (sUploadQueue == null) {
			sUploadQueue = Volley.newRequestQueue(AppApplication.getApp(), new MultiPartStack());
		}
		return sUploadQueue;
	}
	
	public UploadIconHttp(String tag, UserCenterCallback callback) {
		super(tag);
		mCallback = callback;
	} 
	
	/**
	 * The file goes straight to addFileUpload and is not checked for null or existence here.
	 */
	public void doHttpRequest(File file) {
		if (!NetWorkUtil.isNetworkConnected(AppApplication.getApp().getApplicationContext())) {
            KLog.d("网络未链接");
            mCallback.onFail("网络异常", true);
        } else {
        	// The map is left empty, so the only part sent is the file.
        	Map<String, String> paramMap = new HashMap<String, String>();
        	
        	MultiPartJSONObjectRequest request = new MultiPartJSONObjectRequest(Method.POST,
        			UrlConstant.getCommUrl(DaoPreference.PrefType.FILE_UPLOAD_SERVER_URL),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject resp) {
                            try {
            					// The status is read from "ok", not from "status". optString gives
            					// "" when the field is absent.
            					if (mCallback != null)
            						mCallback.onSuccess(resp.optString("ok"), resp);
                            } catch (Exception e) {
                            	// If delivery throws, the callback gets onSuccess with "error" and
                            	// a null object.
                            	KLog.e("上传图片失败", e);
                            	if (mCallback != null)
                            		mCallback.onSuccess("error", null);
                            }
                        }
                    }, new VolleyStrErrorListener(AppApplication.getApp().getApplicationContext(), true) {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The base listener handles the error first. Then onFail gets the
                            // message, which can be null.
                            super.onErrorResponse(error);
                            KLog.d("接口调用失败");
                            if (mCallback != null)
                            	mCallback.onFail(error.getMessage(), true);
                        }
                    }, paramMap);
        	
        	// The server receives the image under the multipart field name "image".
        	request.addFileUpload("image", file);
        	request.setShouldCache(false);
        	// The request goes on the separate upload queue with no tag, not through
        	// AppApplication.addToRequestQueue.
        	RequestQueue mSingleQueue = getUploadQueue();
            mSingleQueue.add(request);
            // onRequestStart is called only after the request is queued. When offline, onFail is
            // called instead.
            if (mCallback != null)
            	mCallback.onRequestStart();
        }
	}
}
