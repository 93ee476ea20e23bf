/*
 * Runs a sound check screen with four panels (rl1 to rl4) and shows only the ones that fit the
 * current stage. AudioDetectBiz is created with this screen's mHandler. It starts the check when a
 * button is tapped, and its messages show the running panel with a spinning image, one of two
 * result panels, or close the screen. Both the system back key and the on-screen back button
 * refuse to leave while the biz reports a check in progress. Leaving the screen in any other way
 * tears the biz down in onStop and finishes.
 */
package com.galnefen.vchannel.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galnefen.library.base.BaseActivity;
import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.ui.biz.AudioDetectBiz;
import com.galnefen.vchannel.util.CommonUtil;

public class AudioDetectActivity extends BaseActivity implements View.OnClickListener{
	private Button voice_detect_back;
	private RelativeLayout rl1, rl2, rl3, rl4;
	private Button start_voice_detect_btn, restart_voice_detect;
	private ImageView iv;
	
	private AudioDetectBiz mBiz;

	@Override
	public void handleActMessage(Message msg) {
		super.handleActMessage(msg);
		switch(msg.what){
		// Hides every other panel and shows rl2, then starts the rotation on iv.
		case 19:
			// 初始化声音检测
			rl1.setVisibility(View.INVISIBLE);
			rl3.setVisibility(View.INVISIBLE);
			rl4.setVisibility(View.INVISIBLE);
			rl2.setVisibility(View.VISIBLE);
			Animation operatingAnim = AnimationUtils.loadAnimation(this,
					R.anim.voice_detect_anim);
			LinearInterpolator lin = new LinearInterpolator();
			// Swaps in a linear interpolator, so the spin keeps a steady speed through each cycle
			// instead of easing in and out.
			operatingAnim.setInterpolator(lin);

			iv.startAnimation(operatingAnim);
			break;
		case 20:
			// 声音检测失败
			rl2.setVisibility(View.INVISIBLE);
			rl4.setVisibility(View.VISIBLE);
			break;
		case 21:
			// 声音检测正常
			rl2.setVisibility(View.INVISIBLE);
			rl3.setVisibility(View.VISIBLE);
			break;
			
		case 22:
			finish();
			break;
			
		// Shows the same failure panel rl4 as case 20.
		case 23:
			// 检测失败，可能因为有通话操作
			rl2.setVisibility(View.INVISIBLE);
			rl4.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice_detect);
		getTitleBar().setTitle("声音检测");
		init_widget();
		// Made after init_widget, so any message the biz posts at once finds the panels already
		// bound.
		mBiz = new AudioDetectBiz(mHandler);
		mBiz.onActivityCreate();
	}

	private void init_widget() {
		rl1 = (RelativeLayout) findViewById(R.id.voice_detect_rl_1);
		rl2 = (RelativeLayout) findViewById(R.id.voice_detect_rl_2);
		rl3 = (RelativeLayout) findViewById(R.id.voice_detect_rl_3);
		rl4 = (RelativeLayout) findViewById(R.id.voice_detect_rl_4);
		rl1.setVisibility(View.VISIBLE);
		iv = (ImageView) findViewById(R.id.rotate_iv);
		start_voice_detect_btn = (Button) findViewById(R.id.start_voice_detect);
		start_voice_detect_btn.setOnClickListener(this);
		voice_detect_back = (Button) findViewById(R.id.back_btn);
		voice_detect_back.setVisibility(View.VISIBLE);
		voice_detect_back.setOnClickListener(this);
		restart_voice_detect = (Button) findViewById(R.id.restart_voice_detect);
		restart_voice_detect.setOnClickListener(this);
	}

	
	@Override
	protected void onStop() {
		// Stops the biz and finishes here, so a screen that goes to the background cannot be
		// resumed. Coming back always starts from a new onCreate.
		mBiz.onActivityDestory();
		KLog.d("onStop");
		finish();
		super.onStop();
	}
	/**
	 * desc:系统返回，点击退出键 <br/>
	 * type:return  void
	 */
	@Override
	public void onBackPressed() {
		KLog.d("系统返回键");
		// getVoiceDetectStatus true means a check is running. In that case the key only shows a
		// toast. Otherwise the biz timer is cleared before finishing.
		if (!mBiz.getVoiceDetectStatus()) {
			mBiz.clearTimer();

			finish();
		}else {
			CommonUtil.showToast("正在检测中，请稍后...");
		}
		
	}
	/**
	 * desc:UI返回，点击退出键 <br/>
	 * type:return  void
	 */
	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.start_voice_detect:
			KLog.d("开始声音检测");
			// Start and restart both call the same biz entry point. Which panel shows next depends
			// only on the messages that come back.
			mBiz.start_voice_detect();
			break;

		case R.id.restart_voice_detect:
			KLog.d("重新检测");
			mBiz.start_voice_detect();
			break;
		case R.id.back_btn:
			KLog.d("UI返回");
			if (!CommonUtil.isFastDoubleClick()) { // 防止两次点击时间很近
				// Uses the same rule as onBackPressed, with an extra guard against taps that come
				// too close together.
				if (!mBiz.getVoiceDetectStatus()) {
					mBiz.clearTimer();
					
					finish();
				}else {
					CommonUtil.showToast("正在检测中，请稍后...");
					KLog.d("正在检测中，请稍后...");
				}
				
			}
			break;
		default:
			break;
		}
	}

}
