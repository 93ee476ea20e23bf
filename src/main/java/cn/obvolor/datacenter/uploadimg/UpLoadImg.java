/*
 * Adapts the HttpUpload callbacks for image uploads into two abstract outcomes: onFail with a
 * return code and onSuccess with the response info. Subclasses only implement those two.
 */
package cn.obvolor.datacenter.uploadimg;

import cn.obvolor.log.CustomLog;
import cn.obvolor.network.httprequest.HttpUpload;

public abstract class UpLoadImg extends HttpUpload{
    /*
     *  上传图片进度
     */
	@Override
	public void onUploadProgress(int progress) {
	    CustomLog.d("onUploadProgress:", "upload progress:"+progress);
	}

	@Override
	public void OnUploadFail(int retCode) {
		onFail(retCode);
	}

	@Override
	public void OnUploadFinish(int retCode, String info) {
	    // -65540: 连接超时
	    if(retCode == -65540) {
	        CustomLog.e("HTTP_CONNECT_TIMEOUT",retCode+"");
	        onFail(retCode);
	    } else if(retCode == 200){
	        onSuccess(info);
	    } else {
	        onFail(retCode);
	    }
	}

	protected abstract void onFail(int retCode);
	
	/**
	 * 
	 * @param successId 图片的上传successId
	 */
	protected abstract void onSuccess(String successId);
}
