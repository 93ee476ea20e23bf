/*
 * Shows the app's version and lets the user check for or install an update. BizAboutVChannel gets
 * this screen's mHandler and reports back through handleActMessage: one message relabels the check
 * button, another opens NewVersionDialog with the saved upgrade settings, and another closes the
 * screen. The button's current label is passed back to the biz on each tap, so both sides share
 * that text as state. The version label is refreshed on every resume.
 */
package com.galnefen.vchannel.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.galnefen.library.base.BaseActivity;
import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.component.TitleBar;
import com.galnefen.vchannel.preference.DaoPreference;
import com.galnefen.vchannel.ui.biz.BizAboutVChannel;
import com.galnefen.vchannel.util.CommonUtil;
import com.galnefen.vchannel.version.NewVersionDialog;
import com.galnefen.vchannel.version.UpdateIfNewVersionCallback;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * ClassName: AboutVChannelActivity <br/>
*  Description:设置-->关于V频道界面 <br/>
 *
 *
 */
public class AboutVChannelActivity extends BaseActivity {

	private TextView versionTxtView = null;
	/**
	 * Refilled from the package's versionName on every onResume, so the label follows the
	 * installed package.
	 */
	private String localVersion = "";
	private TextView checkVersionTxt;
	private UpdateIfNewVersionCallback callback; // 获取最新版本的异步回调
	private BizAboutVChannel mBiz;
	private TitleBar titleBar = null;
	private TextView showMachInfoLt;
	
	@Override
	public void handleActMessage(Message msg) {
		super.handleActMessage(msg);
		switch (msg.what) {
		case 0:
			// After this, the click listener sends the new label to mBiz, so the next tap goes out
			// with the update-now text, not the original check text.
			checkVersionTxt.setText(getResources().getString(R.string.update_right_now)); // 版本更新按钮变为“立即更新”
			showToast(String.format(getResources().getString(R.string.find_new_version),
					DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_SERVER_SOFT_VERSION, "")));
			break;
		case 16:
			String forceUpdate = DaoPreference.getKeyValue(DaoPreference.PrefType.FORCE_UPGRADE,"1");
			KLog.d("forceUpdate="+forceUpdate);
			// Force is true only when the saved value is "0". A missing value falls back to "1"
			// and gives an optional dialog.
			boolean force= "0".equals(forceUpdate)?true:false;
			String content = DaoPreference.getKeyValue(DaoPreference.PrefType.FORCE_UPGRADE_CONTENT, "");
			// mBiz goes into the dialog, so the dialog can call back into the same biz that sent
			// this message.
			NewVersionDialog newFrm = new NewVersionDialog(this,force,content,mBiz);
			newFrm.showDialog();
			break;
			
		case 1:
			finish();
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		KLog.d("BEGIN:");
		super.onCreate(arg0);
	

		setContentView(R.layout.about_app_layout);
		
		initTitleBar();
		initView();
		
		// The click listener is set up in initView before mBiz exists, which is why it checks mBiz
		// for null.
		mBiz = new BizAboutVChannel(mHandler);
		mBiz.onActivityCreate();
		// Looked up before onResume runs, which Android always calls after onCreate, so the
		// setText there finds a view.
		versionTxtView = (TextView) findViewById(R.id.app_version);
		KLog.d("END:");
		
	}
	

	@Override
	protected void onResume() {
		KLog.d("BEGIN:");
		super.onResume();
		localVersion = CommonUtil.getPackageInfo().versionName;
		// For example, versionName "2.1" is shown as "V2.1".
		versionTxtView.setText("V" + localVersion);
		KLog.d("END:");
	}
	
	/**
	 * initTitleBar:(初始化顶部的titlebar)
	 */
	private void initTitleBar(){
		titleBar = getTitleBar();
		titleBar.enableBack();
		titleBar.setTitle(getResources().getString(R.string.setting_about_str));
		titleBar.setBack(null, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Ignores a second tap that comes right after the first, so finish is not called
				// twice.
				if (!CommonUtil.isFastDoubleClick()) {
					finish();
				}
			}
		});
		
	}
	
	private void initView() {
		checkVersionTxt = (TextView) findViewById(R.id.tv_check_new_version);	
		
		checkVersionTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(AboutVChannelActivity.this, "10035");
				if(mBiz!=null){
					// Reads the label on every tap, so the biz knows whether message 0 has already
					// turned the button into update-now.
					String checkStr = checkVersionTxt.getText().toString();
					mBiz.setCheckStr(checkStr);
					mBiz.doClickEventifNewVersion();
					}
			}
		});
	}

	
	
}
