/*
 * Shows a popup grid of three invite channels (WeChat, QQ and SMS) and, on a tap, builds
 * invitation text from stored preferences, hands it to the matching SDK or SMS app, and then
 * closes itself. Each text takes its template from a preference and falls back to a string
 * resource, with the user's nube number filled in. onCreate sets up the WeChat and QQ objects
 * before the grid, because the grid's click handler uses them. QQ results return through
 * onActivityResult to the Tencent instance, whose listener logs them through showResult.
 */
package com.galnefen.vchannel.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.preference.DaoPreference;
import com.galnefen.vchannel.util.AndroidUtil;
import com.galnefen.vchannel.util.CommonUtil;
import com.galnefen.vchannel.util.ShareToWXUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 邀请好友分享
 */
public class GalnefenShareActivity extends Activity {

	/**
	 * App id used both to create the WeChat API object and to register with it.
	 */
	private final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String APP_ID = "YOUR_QQ_APP_ID";
    private IWXAPI api;
    private Tencent mTencent;
    private Handler mHandler;
    /**
     * Created in initQQ; showResult dismisses it only when it is showing.
     */
    private Dialog mProgressDialog;
    private ShareToWXUtil wxUtil;
    private boolean gridShow = false;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		KLog.d("BEGIN:");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getIntent();
		setContentView(R.layout.tuijian_pop_layout);
		// Must run before initGridLayout, because shareToWX reads wxUtil and shareToQQ reads
		// mTencent.
		initWX();
		initQQ();
		initGridLayout();
		KLog.d();
	}



	private void initWX(){
		api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
		api.registerApp(WX_APP_ID);
		wxUtil = new ShareToWXUtil(this, api);
	}
	
	private void initQQ(){
		mTencent = Tencent.createInstance(APP_ID, getApplicationContext());
		mHandler = new Handler();
		mProgressDialog = new ProgressDialog(this);
	}

	private void initGridLayout(){
		Button cancelBtn = (Button)findViewById(R.id.pop_cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		GridView gridview = (GridView) findViewById(R.id.gridview);
		// Each map uses the itemImage and itemName keys, the same keys GalnefenTuijianActivity
		// uses for the TuijianPopActivity list, so the shared GridAdapter can read both.
		ArrayList<HashMap<String, Object>> item = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("itemImage", getResources().getDrawable(R.drawable.weixin));
		map.put("itemName", "微信");
		item.add(map);

		map = new HashMap<String, Object>();
		map.put("itemImage", getResources().getDrawable(R.drawable.qq));
		map.put("itemName", "QQ");
		item.add(map);

		map = new HashMap<String, Object>();
		map.put("itemImage", getResources().getDrawable(R.drawable.icon_for_msg));
		map.put("itemName", "短信");
		item.add(map);

		TuijianPopActivity.GridAdapter adapter = new TuijianPopActivity.GridAdapter(this, item);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Positions follow the order in which the items were added: 0 is WeChat, 1 is QQ
				// and 2 is SMS. Reordering the list means changing these checks as well.
				if (arg2 == 0) {//微信
					shareToWX(true);
				} else if (arg2 == 1) {//QQ
					shareToQQ();
				} else if (arg2 == 2) {//短信
					smsInvite();
				}
				
				// Runs for every position, so the popup closes even when a share only showed a
				// toast.
				finish();
				
			}
          });
	}

	//短信邀请
	private void smsInvite(){
		if(!checkSimCard()){//短信只检查sim卡是否存在即可.
			CommonUtil.showToast(getString(R.string.add_friend_cheak_sim));
		}else{
			// An empty default means that, with no stored login, the nube number becomes an empty
			// string in the text.
			String nubeNumber = DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_NUBENUMBER, "");
				String smsbody = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_GALNEFEN_INFO_7, "");
				// With no stored template, the resource is passed to String.format, so it needs a
				// format placeholder for the number. A stored template instead has every #nube#
				// replaced, so "Add #nube#" with number 123 becomes "Add 123".
				if (TextUtils.isEmpty(smsbody)){
					smsbody = getResources().getString(R.string.invite_friend_sms_content);
					smsbody = String.format(smsbody,nubeNumber);
				}else{
					smsbody = smsbody.replace("#nube#", nubeNumber);
				}
			KLog.d("smsbody="+smsbody);
			// The smsto: URI has no recipient, so the user picks one in the SMS app, and the
			// sms_body extra prefills the message.
			Uri smsToUri = Uri.parse("smsto:");
			//智能选择
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			sendIntent.putExtra("sms_body", smsbody);
			startActivity(sendIntent);
		}
	}
	
	/**
	 * Only the absent state and state 0 (unknown) count as no SIM. Every other state, including a
	 * locked SIM, returns true.
	 */
	private boolean checkSimCard(){
		boolean result = true;
		TelephonyManager mTelephonyManager = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		int simState = mTelephonyManager.getSimState();
		if (TelephonyManager.SIM_STATE_ABSENT == simState || simState == 0){
			result =false;
			KLog.d("无sim卡或状态未知");
		}
		return result;
	}

	@SuppressWarnings("unused")
	private void hideKeyborad(View v){
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	//分享到微信
    private void shareToWX(boolean flag) {
        // WeChat must be installed and must support the needed API level before any text is sent.
        // Otherwise a toast explains which check failed.
        if (!wxUtil.isWXAppInstalled()) {
			CommonUtil.showToast(getString(R.string.add_friend_install_weixin_client));
        } else if (!wxUtil.isWXAppSupportAPI()) {
			CommonUtil.showToast(getString(R.string.add_friend_weixin_version_not_support_invitation));
        } else {
            wxUtil.sendTextToWX(flag,DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_NUBENUMBER, ""));
        }

    }
	
	//分享到qq
	private void shareToQQ(){
		final Bundle params = new Bundle();
		
		String nubeNumber = DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_NUBENUMBER, "");
		
		String title = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_GALNEFEN_INFO_6_TITLE, "");
		// Title, summary and target URL each fall back to a default when their preference is
		// empty. The summary follows the same template rule as the SMS body.
		if (TextUtils.isEmpty(title)){
			title = AndroidUtil.getString(R.string.add_friend_share_to_QQ_title);
		}
		
		String content = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_GALNEFEN_INFO_6_CONTENT, "");
		if (TextUtils.isEmpty(content)){
			content = AndroidUtil.getString(R.string.add_friend_share_to_QQ_content);
			content = String.format(content, nubeNumber);
		}else{
			content = content.replace("#nube#", nubeNumber);
		}
		
		String url = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_GALNEFEN_INFO_6_URL, "");
		if (TextUtils.isEmpty(url)){
			url = "http://app.vendor.example/";
		}
		
		params.putString("title", title);
		params.putString("summary", content);
		params.putString("targetUrl", url);
		params.putString("appName", getString(R.string.app_name));

		final String base = "shareToQQ:";	
		// onError shows a toast before logging. All three callbacks end in showResult, which logs
		// and dismisses the progress dialog.
		IUiListener listener = new IUiListener() {	
			@Override
			public void onComplete(JSONObject values) {
				showResult(base, "onComplete");
			}
			
			@Override
			public void onError(UiError e) {
				CommonUtil.showToast("您尚未安装QQ或版本过低");
				showResult(base, "onError code:" + e.errorCode + ", msg:"
						+ e.errorMessage + ", detail:" + e.errorDetail);				
			}
			
			@Override
			public void onCancel() {
				showResult("shareToQQ", "onCancel");
			}
		};
		mTencent.shareToQQ(this, params, listener);
	}
	
	// 记录QQ分享结果并关闭进度对话框
	private void showResult(String base, String msg) {
		KLog.d("base=" + base +"|msg=" + msg );
		// mHandler was created on the main thread in initQQ, so the dismissal runs on the UI
		// thread whichever thread the SDK callback comes from.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results equal to -1 (RESULT_OK) are forwarded to the Tencent instance.
		if (resultCode == -1) {
			mTencent.onActivityResult(requestCode, resultCode, data);
		}	
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch not consumed by a child view, such as one outside the grid or button, closes
		// the popup.
		finish();
		return super.onTouchEvent(event);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
