/*
 * Settings screen with three controls: a switch for allowing calls over 2G/3G/4G, a link to the
 * sound check with its last result, and cache clearing. The switch and the check result are read
 * from DaoPreference on each resume, and the switch writes back right away. Clearing the cache
 * first asks for confirmation, then WipeCacheManger does the work, while messages on mHandler open
 * and close a wait dialog and show the new size. The shown "0 K" text also serves as the test for
 * an empty cache.
 */
package com.galnefen.vchannel.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galnefen.library.base.BaseActivity;
import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.component.CommonDialog;
import com.galnefen.vchannel.component.CommonWaitDialog;
import com.galnefen.vchannel.component.SwitchButton;
import com.galnefen.vchannel.component.TitleBar;
import com.galnefen.vchannel.constant.CommonConstant;
import com.galnefen.vchannel.constant.UmengEventConstant;
import com.galnefen.vchannel.preference.DaoPreference;
import com.galnefen.vchannel.ui.biz.GalnefenSettingSetBiz;
import com.galnefen.vchannel.util.WipeCacheManger;
import com.umeng.analytics.MobclickAgent;

/**
 * 
* ClassName: GalnefenSettingSetActivity <br/>
*  Description:我  设置选项  点击跳转页面 <br/>
 *
 *
 */
public class GalnefenSettingSetActivity extends BaseActivity {
	
	private TextView showCache; // 显示缓存MM数
	private SwitchButton netSwitchBtn; // 滑动开关
	private RelativeLayout audioDetect_layout;
	private TextView detectState; // 检测是否成功
	private RelativeLayout wipeCache_layout;
	/**
	 * Made once by startWaitDilog and set to null by closeWaitDilog, so only one wait dialog
	 * exists at a time.
	 */
	CommonWaitDialog waitDialog = null;
	/**
	 * Static, so every instance of this activity shares it. Both dialog buttons set it back to
	 * null.
	 */
	public static CommonDialog dialog;
	private GalnefenSettingSetBiz mBiz = null;
	@Override
	protected void handleActMessage(Message msg) {
		switch (msg.what) {
		
		// msg.obj must already be a formatted String, because it is cast and shown as it is.
		case 1000:{ // 显示缓存大小
			String cache = (String) msg.obj;
			showCache.setText(cache);
		}
			break;
		case 1001:{ // 开始清除缓存
			startWaitDilog("正在清除缓存...");
			Glide.get(this).clearMemory(); // 必须在UI线程
		}
			break;
		case 1002:{ // 清除完成
			closeWaitDilog();
			showToast("成功清除缓存");
			// Uses the exact text that runWipeCache compares against, so another tap right after a
			// clear only shows the empty toast.
			showCache.setText("0 K");
			WipeCacheManger.getInstance().getCacheSize();
		}
			break;
		default:
			break;
		}
		KLog.d();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.galnefen_setting_set_layout);
		initTitlebar();
		initWidget();
		initWidgetClick();
		mBiz = new GalnefenSettingSetBiz(mHandler);
		mBiz.onActivityCreate();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		/* 显示是否允许2、3、4g,标记在布局中 */
		String netState = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_ALLOWED_CALL_2G3G4G, "0");
		// Only "1" turns the switch on. The default "0" and any other value leave it off.
		if (netState.equals("1")) {
			netSwitchBtn.setChecked(true);
		} else {
			netSwitchBtn.setChecked(false);
		}
		/* 读取声音检测是否完成的状态 */
		String hasAudioDectectedOk = DaoPreference.getKeyValue(
				DaoPreference.PrefType.HAS_AUDIO_DETECTED_OK, "");

		// Only a saved "1" clears the warning. The default "" shows the not-done text.
		if (hasAudioDectectedOk.equals("1")) {

			detectState.setText("");

		} else {
			detectState.setText(R.string.galnefen_setting_set_dectect_nok);
		}
    	
		// 获取缓存目录的大小,显示到显示屏上
		showCache.setText(WipeCacheManger.FormatFileSize(
				WipeCacheManger.getInstance().getCacheSize(), "0 K"));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Called after super.onDestroy, so the biz is stopped only after the base class has run
		// its teardown.
		mBiz.onActivityDestory();
	}
	
	
	/**
	 * initWidget:(初始化控件). 
	 */
	private void initWidget() {
		showCache = (TextView) findViewById(R.id.cache_size);
		netSwitchBtn = (SwitchButton) findViewById(R.id.net_switchBtn);
		audioDetect_layout = (RelativeLayout) findViewById(R.id.detect_layout);
		detectState = (TextView) findViewById(R.id.detect_state);
		netSwitchBtn.setOnBackgroundResource(R.drawable.switch_on);
		netSwitchBtn.setOffBackgroundResource(R.drawable.switch_off);
		wipeCache_layout = (RelativeLayout) findViewById(R.id.wipe_cache_layout);
		
	}
	
	/**
	 * initWidgetClick:(初始化控件点击事件). 
	 *
	 */
	private void initWidgetClick() {
		netSwitchBtn
				.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(SwitchButton buttonView,
							boolean isChecked) {
						// The preference is written on every change. The analytics event is sent
						// only when the switch is turned on.
						if (isChecked) {
							MobclickAgent.onEvent(
									GalnefenSettingSetActivity.this,
									UmengEventConstant.EVENT_SETTING_OPEN234G);
							DaoPreference.setKeyValue(
									DaoPreference.PrefType.KEY_ALLOWED_CALL_2G3G4G, "1");
						}else{
							DaoPreference.setKeyValue(
									DaoPreference.PrefType.KEY_ALLOWED_CALL_2G3G4G, "0");
						}
					}
				});
		audioDetect_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 友盟统计数据
				MobclickAgent.onEvent(GalnefenSettingSetActivity.this, UmengEventConstant.EVENT_SETTING_AUDIODETECT);
				Intent i = new Intent(GalnefenSettingSetActivity.this, 
						AudioDetectActivity.class);
				// The extra tells the sound check screen that it was opened from settings.
				i.putExtra(CommonConstant.ToAudioDetectKEY, "SettingFragment");
				startActivity(i);
			}
		});

		/* 清除缓存 */
		wipeCache_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				runWipeCache();
			}
		});

	}


	private void runWipeCache() {
		KLog.d("点击“清除缓存”一栏");
		// 缓存已为0K时只提示，不进行清理
		if (showCache.getText().toString().equals("0 K")) {
			showToast("缓存空间已为空");
		} else { // 如果缓存大小>0K，弹出对话框，判断是否清理
			// 弹出提示框确认是否清理缓存
			wipeCacheDialog();
		}

	}

	/**
	 * wipeCacheDialog:(清除缓存提示框). 
	 */
	private void wipeCacheDialog() {
		KLog.d("显示清除缓存对话框");
		// A new dialog is made on every tap and replaces whatever the shared static field held
		// before.
		dialog = new CommonDialog(GalnefenSettingSetActivity.this);
		dialog.setTitle(R.string.commomdialog_title);
		dialog.setMessage("清除后，图片、视频等消息查看时需要重新下载。确定清除？");
		dialog.setPositiveButton(new CommonDialog.BtnClickedListener() { // ok按钮设置
					@Override
					public void onBtnClicked() {
						// The field is cleared before the wipe starts. The wipe gets the
						// application context, not this activity.
						dialog = null;
						WipeCacheManger.getInstance().wipeCache(
								getApplicationContext());
					}
				}, "确定");
		dialog.setCancleButton(new CommonDialog.BtnClickedListener() {
			@Override
			public void onBtnClicked() {
				dialog = null;
			}
		}, "取消");
		// Cancelling the dialog (for example with back) also sets the static field back to null.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				GalnefenSettingSetActivity.dialog = null;
			}
		});
		dialog.showDialog();
	}
	
		
		
	/**
	 * startWaitDilog:(打开自定义的转圈等待界面). 
	 *
	 */
    private void startWaitDilog(String alertMsg) {
    	KLog.d("");
		// If a wait dialog already exists, this call keeps it and ignores the new alertMsg.
		if (waitDialog == null) {
			waitDialog = new CommonWaitDialog(this, alertMsg);
		}
	}
 
	/**
	 * closeWaitDilog:(关闭自定义的转圈等待界面). 
	 */
	private void closeWaitDilog() {	
		KLog.d("");
		// Stops the animation and drops the reference, so the next startWaitDilog makes a fresh
		// dialog.
		if (waitDialog != null) {
			waitDialog.clearAnimation();
			waitDialog = null;
		}
	}
	
	
	/**
	 * initTitlebar:(初始化标题栏).
	 */
	private void initTitlebar(){
		TitleBar titleBar = getTitleBar();	
		titleBar.enableBack();
		titleBar.setTitle(getResources().getString(
				R.string.setting_set_str));
		
	}
}
