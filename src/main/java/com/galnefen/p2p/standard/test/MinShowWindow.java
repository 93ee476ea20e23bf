/*
 * Shows a small floating overlay window during a call and lets the user drag it or double-tap it
 * to go back to the call screen. One shared instance comes from getInstance. setCallType builds
 * the content view in init and then attaches it to a new system overlay in createFloatView.
 * updateVedioView swaps the video content while the overlay is shown, and removeView tears the
 * overlay down. Touch and double-tap events are reported as JSON strings through ordered
 * broadcasts sent by sendBroadcase.
 */
package com.galnefen.p2p.standard.test;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnefen.connectevent.base.CallingData;
import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;
import com.galnefen.p2p.R;
import com.galnefen.p2p.standard.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends View only to reach the listener interfaces and a context; the visible content is the
 * separate mFloatLayout attached to the WindowManager.
 */
public class MinShowWindow extends View{
	
	private static final String TAG = "MinShowWindow";
	
	public static int MIN_SHOWA_AUDIO_TYPE = 0;
	public static int MIN_SHOWA_VEDIO_TYPE = 1;

	private View mView;
	private SurfaceView mCameraView = null;
	private ImageView mImageView = null;
	private LinearLayout mLayout;
	private float mTouchStartX;
	private float mTouchStartY;
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams wmParams;//layout参数
	private LinearLayout mFloatLayout;//浮动图标的视图
	private static MinShowWindow minShowWindow;
	/**
	 * Holds the application context, so the shared instance never keeps an Activity alive.
	 */
	private static Context mconTxt;
	private float x;
	private float y;
	private int type;
	/**
	 * Click timestamps in milliseconds; onClick compares the two to detect a double tap.
	 */
	long mCurTime = 0;
	long mLastTime = 0;
	/**
	 * Activity intent started on a double tap; it may be null, in which case only the overlay is
	 * removed.
	 */
	private Intent mIntent = null;
	
	
	/**
	 * Calls go through getInstance, so this runs once per process and later contexts are ignored.
	 */
	public MinShowWindow(Context context) {
		super(context.getApplicationContext());
		mconTxt = context.getApplicationContext();
	}
	public static MinShowWindow getInstance(Context context) {
        if (minShowWindow == null) {
        	minShowWindow = new MinShowWindow(context);
        }
        return minShowWindow;
	}
	/**
	 * Picks mView by call type. A video call shows a 320x180 remote-preview SurfaceView once
	 * CallingData.isRecieverdIFrame() is true, and a 320x180 placeholder image before that. An
	 * audio call always shows a 180x180 image.
	 */
	private void init(int type) {
		 // view初始化
		if(type == MIN_SHOWA_VEDIO_TYPE) {
			if(CallingData.isRecieverdIFrame()) {
				mCameraView = new SurfaceView(mconTxt);
				// Raises the preview surface above the overlay's background so the video is not
				// hidden behind it.
				mCameraView.setZOrderMediaOverlay(true);
				FrameLayout.LayoutParams cameraFL = new FrameLayout.LayoutParams(320,180);
				mCameraView.setLayoutParams(cameraFL);
				GalnefenConnEvtAdapter.getService().StartRemotePreview(mCameraView);
				 mView = mCameraView ;
			} else {
				mImageView = new ImageView(mconTxt);
				FrameLayout.LayoutParams  imageFL = new FrameLayout.LayoutParams(320,180);
				mImageView.setLayoutParams(imageFL);
				mImageView.setBackgroundResource(R.drawable.butelconnect_vedio_init_bg);
				mView = mImageView ;
			}
		} else {
			mImageView = new ImageView(mconTxt);
			FrameLayout.LayoutParams  imageFL = new FrameLayout.LayoutParams(180,180);
			mImageView.setLayoutParams(imageFL);
			mImageView.setBackgroundResource(R.drawable.butelconnect_audio_call_min);
			 mView = mImageView ;
		}
	}
	public  View getSuefaceView() {
		return mView;
	}
	
	 public void  initCall() {
	 }
	 /**
	  * Stores the type and intent first, because updateVedioView and removeView read the type
	  * later. init must run before createFloatView, which adds the mView that init sets.
	  */
	 public void  setCallType(int type,Intent intent) {
		 this.type = type;
		 mIntent = intent;
		 LogUtil.d("MinShowWin setCallType" + type + "intent:"+ intent);
		 init(type);
		 createFloatView(type);
	 }
	 /**
	  * Does nothing when no overlay is attached (before setCallType or after removeView) or for
	  * audio calls. Otherwise it replaces the single child with a new preview or placeholder view.
	  */
	 public  void  updateVedioView(boolean showVedio) {
		 if(mFloatLayout == null || type != MIN_SHOWA_VEDIO_TYPE  ) {
			 return ;
		 }
		 mFloatLayout.removeAllViews();
		 if(showVedio) {
			 mCameraView = new SurfaceView(mconTxt);
			 mCameraView.setZOrderMediaOverlay(true);
			 FrameLayout.LayoutParams cameraFL = new FrameLayout.LayoutParams(320,180);
			 mCameraView.setLayoutParams(cameraFL);
			 GalnefenConnEvtAdapter.getService().StartRemotePreview(mCameraView);
			 mView = mCameraView ;
		 } else {
			 mImageView = new ImageView(mconTxt);
			 FrameLayout.LayoutParams  imageFL = new FrameLayout.LayoutParams(320,180);
			 mImageView.setLayoutParams(imageFL);
			 
			 mImageView.setBackgroundResource(R.drawable.butelconnect_vedio_init_bg);
			 mView = mImageView ;
		 }
		 mFloatLayout.addView(mView);
	 }
	 /**
	  * Clears the layout before detaching it, and nulls the fields so a later setCallType starts
	  * from scratch and updateVedioView stays inert.
	  */
	 public  void  removeView() {
		 LogUtil.d("MinShowWin removeView()");
		 if(type == MIN_SHOWA_VEDIO_TYPE) {
		 }
		 if(mFloatLayout != null) {
			mFloatLayout.removeAllViews();
			if(mWindowManager !=null) {
				mWindowManager.removeView(mFloatLayout);
			}
		 }
		 mView = null;
		 mFloatLayout = null;
		 mWindowManager = null;
		 mIntent = null;
	 }
	/**
	 * Builds a non-focusable TYPE_PHONE overlay anchored to the top-right corner, so wmParams.x is
	 * measured leftward from the right edge. The listeners capture the final type parameter, not
	 * the field.
	 */
	@SuppressLint("InflateParams")
	private void createFloatView(final int type){
		 
		wmParams = new WindowManager.LayoutParams();
		//获取的是WindowManagerImpl.CompatModeWrapper
		mWindowManager = (WindowManager) mconTxt.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		final Display display = ((WindowManager) mconTxt.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		Log.i(TAG, "mWindowManager3--->" + mWindowManager);
		//设置window type
		wmParams.type = WindowManager.LayoutParams.TYPE_PHONE; 
		//设置图片格式，效果为背景透明
		wmParams.format = PixelFormat.RGBA_8888; 
		//设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作)LayoutParams.FLAG_NOT_FOCUSABLE
		wmParams.flags =  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
	 
		 wmParams.gravity = Gravity.RIGHT | Gravity.TOP;
		wmParams.x = 30;
		wmParams.y = 240;
		
		//设置悬浮窗口长宽数据    
		wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		
		LayoutInflater inflater = LayoutInflater.from(mconTxt.getApplicationContext());
		//获取浮动窗口视图所在布局
		  mFloatLayout  =   new LinearLayout(mconTxt.getApplicationContext()); 
		if(type == MIN_SHOWA_VEDIO_TYPE) {
			mFloatLayout.setBackgroundResource(R.drawable.butelconnect_vedio_call);
			// Six pixels of padding on each side let the video background show as a frame around
			// the 320x180 view.
			mFloatLayout.setPadding(6	, 6	, 6	, 6	);
		} else {
			mFloatLayout.setBackgroundResource(R.drawable.butelconnect_audio_call_border);
		}
		mFloatLayout.setGravity(Gravity.CENTER);
		// The layout is added to the window before its child. Both steps finish before the method
		// returns.
		mWindowManager.addView(mFloatLayout, wmParams);
		mFloatLayout.addView(mView);
		
		mFloatLayout.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				LogUtil.d("MinShowWin setOnTouchListener()");
				 x = event.getRawX();
				 
				 y  = event.getRawY() - 25;   //25是系统状态栏的高度
				 LogUtil.d("currPc"+"urrX"+ x+"====currY"+y);
				 
				 // Since the gravity is RIGHT, the finger's distance from the right edge becomes
				 // the offset.
				 wmParams.x =(int) (display.getWidth()-x-(mFloatLayout.getWidth()/2));
				 wmParams.y = (int) (y-(mFloatLayout.getHeight()/2));
				 mWindowManager.updateViewLayout(mFloatLayout, wmParams);
				  // A broadcast is sent for every touch event, so dragging produces many of them.
				  if(type == MIN_SHOWA_VEDIO_TYPE) {
					 JSONObject obj = new JSONObject();
					 try {
						obj.put("eventId",2025);
						JSONObject data = new JSONObject();
						data.put("mediaType", 2);
						obj.put("data", data.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					sendBroadcase(mconTxt.getPackageName() + ".android.eventcb_galnefen_android_on_umeng_action",obj.toString());
				  } else {
						 JSONObject obj = new JSONObject();
						 try {
							obj.put("eventId",2028);
							JSONObject data = new JSONObject();
							data.put("mediaType", 1);
							obj.put("data", data.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					  sendBroadcase(mconTxt.getPackageName() + ".android.eventcb_galnefen_android_on_umeng_action",obj.toString());
				  }
				 
				// Returning false leaves the event unconsumed, so the click listener below still
				// receives taps.
				return false;
			}
		});
			//图标点击事件，回到通话界面
		 mFloatLayout.setOnClickListener(new OnClickListener() {
			
			// Only a second click within 300 ms of the previous one counts. For example, clicks at
			// t=1000 and t=1200 give a difference of 200, which triggers; the first click compares
			// against 0 or an older click.
			public void onClick(View v) {
				LogUtil.d("MinShowWin setOnClickListener()");
				mLastTime = mCurTime;
				mCurTime = System.currentTimeMillis();
				int mtype = type;
				if(mCurTime - mLastTime < 300L) {
					 JSONObject obj = new JSONObject();
					if(mtype == MIN_SHOWA_VEDIO_TYPE){
						 try {
								obj.put("eventId",2024);
								JSONObject data = new JSONObject();
								data.put("mediaType", 2);
								obj.put("data", data.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
					} else {
						 try {
								obj.put("eventId",2027);
								JSONObject data = new JSONObject();
								data.put("mediaType", 1);
								obj.put("data", data.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
					}
					sendBroadcase(mconTxt.getPackageName() + ".android.eventcb_galnefen_android_on_umeng_action",obj.toString());
					if(mIntent != null) {
						  mconTxt.startActivity(mIntent);
					}
					// Removing the overlay after the activity starts leaves only one call surface
					// visible.
					removeView();
			   }
			}
		});
	}
	/**
	 * Sends an ordered broadcast with no receiver permission. The payload goes under
	 * KEY_BROADCAST_INTENT_DATA only when it is non-null.
	 */
	public void sendBroadcase(String actionStr,String data){
		Intent intent = new Intent();
		intent.setAction(actionStr);
		if(data!=null){
			intent.putExtra("KEY_BROADCAST_INTENT_DATA", data);
		}
		mconTxt.sendOrderedBroadcast(intent, null);
	}
}
