/*
 * Uploads a local audio-detection recording and then registers its remote URL with a second
 * service, all on the AsyncTask background thread. doInBackground checks the network and the file,
 * posts the file as multipart with Apache HttpClient, reads "originalFilePath" from the JSON reply
 * into mRecordFileUrl, and then makes a blocking Volley request that sends a descriptive info
 * string. getUploadInfo reads mRecordFileUrl, so it must run only after a successful upload has
 * set that field. The integer result is 0 on success or a negative code for each failure point,
 * and onPostExecute turns it into "true" or "false" under AUDIO_DETECT_UPLOAD_SUCCESS.
 */
package com.galnefen.vchannel.ui.biz;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.multipart.MultiPartJSONObjectRequest;
import com.android.volley.multipart.MultiPartStack;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.AppApplication;
import com.galnefen.vchannel.constant.CommonConstant;
import com.galnefen.vchannel.constant.UrlConstant;
import com.galnefen.vchannel.http.ContentBody;
import com.galnefen.vchannel.multipart.FileBody;
import com.galnefen.vchannel.multipart.MultipartEntity;
import com.galnefen.vchannel.preference.DaoPreference;
import com.galnefen.vchannel.util.CommonUtil;
import com.galnefen.vchannel.util.NetWorkUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadRecordFileAsyncTask extends AsyncTask<String, String, Integer> {

    /**
     * Set only when the upload reply contains originalFilePath; getUploadInfo appends it to the
     * info string.
     */
    private String mRecordFileUrl = "";

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(String... fileUrl) {
        // Result codes: -40 no network, -31 no path, -32 missing file, -21 no remote URL, -11 bad
        // JSON, and otherwise the result of commitRecordFileUrl.
        if (!NetWorkUtil.isNetworkConnected(AppApplication.getApp().getApplicationContext())) {
            KLog.d("网络连接不可用");
            return -40;
        }

        if (fileUrl==null || fileUrl.length <= 0) {
            publishProgress("record file path is not correct");
            return -31;
        }
        // Only the first argument is used; any extra paths are ignored.
        final String recordFilePath = fileUrl[0];

        File recordFile = new File(recordFilePath);
        if (recordFile==null || !recordFile.exists()) {
            publishProgress("record file do not exist");
            return -32;
        }

        //上传检测音频的结果日志文件到服务器
        String result  = postFile(recordFile, UrlConstant.getCommUrl(DaoPreference.PrefType.FILE_UPLOAD_SERVER_URL));
        KLog.d("upload record file result:"+result);
        String remoteURL = "";
        try {
            // A null or empty result from postFile (non-200 reply or exception) skips parsing and
            // leaves remoteURL empty, which ends in -21.
            if (!TextUtils.isEmpty(result)) {
                JSONObject productJson = new JSONObject(result);
                if (!productJson.isNull("ok")) {
                    String ok = productJson.getString("ok");
                    // Only the string "1" counts as success, and originalFilePath must also be
                    // present; otherwise remoteURL stays empty.
                    if (ok.equals("1")) {
                        if (!productJson.isNull("originalFilePath")) {
                            remoteURL = productJson.getString("originalFilePath");
                            mRecordFileUrl = remoteURL;
                        }
                    } else {
                        publishProgress("upload record file error: 'ok' != 1");
                    }
                } else {
                    publishProgress("pload record file error: 'ok' is null");
                }
            }

            KLog.d("record file remoteURL:"+remoteURL);
            if (TextUtils.isEmpty(remoteURL)) {
                publishProgress("upload record file fail");
                return -21;
            } else {
                String uploadInfo = getUploadInfo();
                int commitResult = commitRecordFileUrl(uploadInfo);
                // Any non-zero commit result is passed through unchanged, for example 1 or -41.
                if (commitResult != 0) {
                    publishProgress("日志文件上传失败，请稍后重试");
                    return commitResult;
                }
                return 0;
            }
        } catch (JSONException e) {
            publishProgress("JSONException");
            KLog.e("JSONException", e);
            return -11;
        }

    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // Only 0 stores "true"; every error code stores "false".
        if (result == 0) {
            KLog.d("upload record file success");
            DaoPreference.setKeyValue(DaoPreference.PrefType.AUDIO_DETECT_UPLOAD_SUCCESS, "true");
        } else {
            KLog.d("upload record file fail");
            DaoPreference.setKeyValue(DaoPreference.PrefType.AUDIO_DETECT_UPLOAD_SUCCESS, "false");
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        // Only the first progress string is logged.
        if (values!=null && values.length > 0) {
            KLog.d(values[0]);
        }
    }

    /**
     * Returns the UTF-8 response body only for HTTP 200 with an entity; every other reply and
     * every exception returns null.
     */
    private String postFile(File file, String urlServer) {

        String result = null;

        HttpClient httpclient = new DefaultHttpClient();
        httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

        HttpPost httppost = new HttpPost(urlServer);
        MultipartEntity mpEntity = new MultipartEntity(); // 文件传输
        ContentBody cbFile = new FileBody(file);
        // The file is sent under the part name "logZipFile".
        mpEntity.addPart("logZipFile", cbFile); //添加文件
        httppost.setEntity(mpEntity);

        try {
            HttpResponse response = httpclient.execute(httppost);

            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                HttpEntity resEntity = response.getEntity();
                if (resEntity != null) {
                    result = EntityUtils.toString(resEntity,"utf-8");
                    resEntity.consumeContent();
                }
            }

        } catch (ClientProtocolException e) {
            KLog.e("upload file error", e);
        } catch (IOException e) {
            KLog.e("upload file error", e);
        } catch (Exception e) {
            KLog.e("upload file error", e);
        } finally {
            // The connection manager is shut down in finally, on both the success and the failure
            // path.
            httpclient.getConnectionManager().shutdown();
        }

        return result;
    }

    /**
     * 服务器地址提供的保存串号检测音频信息
     * 参数:
     * deviceType 设备类型，传03
     * fileURL  检测音频上传信息
     * nubeNumber 用户串号
     * @param uploadInfo 上传信息
     * @return 提交结果
     */
    private int commitRecordFileUrl(String uploadInfo) {
        try {
            Map<String, String> mParams = new HashMap<>();
            mParams.put("deviceType", "03"); // 手机类型参数
            mParams.put("nubeNumber", DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_NUBENUMBER, "")); //串号参数
            mParams.put("fileURL", uploadInfo); //检测音频上传信息

            // A new request queue is created on each call. future.get() blocks until the reply
            // arrives, which is acceptable only because this runs inside doInBackground.
            RequestQueue mSingleQueue = Volley.newRequestQueue(AppApplication.getApp().getApplicationContext(), new MultiPartStack());
            String urlStr = UrlConstant.getCommUrl(DaoPreference.PrefType.LOG_UPLOAD_SERVER_URL);
            urlStr += "Interface/saveFileURL.html";
            KLog.d("提交录音文件url服务接口:"+urlStr);
            RequestFuture<JSONObject> future = RequestFuture.newFuture();
            MultiPartJSONObjectRequest multiPartRequest = new MultiPartJSONObjectRequest(Request.Method.POST, urlStr, future, future, mParams);
            multiPartRequest.setShouldCache(false);
            mSingleQueue.add(multiPartRequest);
            JSONObject response = future.get();

            String status = response.optString("status");
            String msg = response.optString("message");

            // Returns 0 only when the message contains "成功" and status is "0". A message
            // containing "成功" with another status falls through to -41, a message without it
            // returns 1, and any exception also returns -41.
            if (msg.contains("成功")) {
                if ("0".equals(status)) {
                    return 0;
                }
            } else {
                return 1;
            }

        } catch (Exception e) {
            KLog.e("解析日志压缩文件链接提交服务器出错", e);
        }

        return -41; //压缩包上传异常
    }

    /**
     * 日志上传信息
     * Tag：检测类型
     * Device：手机品牌型号
     * RomVersion：ROM版本
     * AppType：app软件类型
     * ApkVersion：apk版本号
     * RecordFileUrl：录音文件URL
     * @return
     */
    private String getUploadInfo() {
        KLog.d("BEGIN:");
        StringBuilder uploadInfoBuilder = new StringBuilder();
        uploadInfoBuilder.append("(Tag:AudioDetect;"); //检测类型

        String audioDetectedNgReason = DaoPreference.getKeyValue(DaoPreference.PrefType.HAS_AUDIO_DETECTED_NG_REASON, "");
        // Ret is the KEY_ECHO_TAIL value when the NG reason is "0"; otherwise it is the NG reason
        // itself, or empty if that preference is unset.
        if (audioDetectedNgReason.equals("0")) {
            uploadInfoBuilder.append("Ret:" + DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_ECHO_TAIL, "") + ";");
        } else {
            uploadInfoBuilder.append("Ret:").append(DaoPreference.getKeyValue(DaoPreference.PrefType.HAS_AUDIO_DETECTED_NG_REASON, "")).append(";"); //测试结果
        }

        uploadInfoBuilder.append("Device:" + Build.MANUFACTURER + "-" + Build.MODEL + ";"); //手机品牌型号
        uploadInfoBuilder.append("RomVersion:" + Build.VERSION.RELEASE + "." + Build.VERSION.SDK_INT + ";");//ROM版本
        uploadInfoBuilder.append("AppType:" + CommonConstant.DEV_TERMINAL_TYPE + "Android;");//app软件类型
        uploadInfoBuilder.append("ApkVersion:" + CommonUtil.getPackageInfo().versionName + ")");//apk版本号

        // Example result:
        // "(Tag:AudioDetect;Ret:x;Device:Maker-Model;RomVersion:10.29;AppType:<type>Android;ApkVersion:1.0)RecordFileUrl:<url>".
        // The URL follows the closing parenthesis.
        uploadInfoBuilder.append("RecordFileUrl:" + mRecordFileUrl); //录音文件URL

        String uploadInfo = uploadInfoBuilder.toString();
        KLog.d("uploadInfo:" + uploadInfo);
        KLog.d("END:");
        return uploadInfo;
    }

}
