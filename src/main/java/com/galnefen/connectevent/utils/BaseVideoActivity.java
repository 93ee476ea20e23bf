/*
 * Lays out a video call screen: a small local camera preview and a full-screen remote video view,
 * sized to the screen orientation and the remote side's rotation, with the camera preview turned
 * to match the display. The views, their sizes and the button bar are held in public static fields
 * that the layout methods read and write. Broadcasts from the call layer (rotate, open or switch
 * camera, video init end) and delayed Handler messages trigger each re-layout. Once video init
 * ends, an accelerometer listener reports the local rotation every third reading and, once a
 * remote rotation is known, changes the requested screen orientation. onResume sets audio routing
 * and starts both previews; onStop and onDestroy remove the sensor listener and the receiver.
 */
package com.galnefen.connectevent.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galnefen.connectevent.base.CallingData;
import com.galnefen.connectevent.base.ManageLog;
import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;

import java.util.ArrayList;

public class BaseVideoActivity extends Activity
{
	protected static final String TAG = "BaseVideoActivity";
	
	private static boolean isFinished = false;
	/**
	 * When false, adjustLocalView shrinks the local view to 1x1 whatever sizes are stored.
	 */
	public static boolean isCameraOpen=true;
	
	/**
	 * When non-null, adjustButtonGruopSize sets its side margins; its layout params must be
	 * LinearLayout.LayoutParams because of the cast there.
	 */
	public static LinearLayout buttonGroup = null;
	
	/**
	 * MODE_IN_COMMUNICATION only exists from API 11, so older devices fall back to MODE_IN_CALL.
	 */
	public final static int AUDIO_MODE_IN_COMMUNICATION = (Build.VERSION.SDK_INT < 11) ? AudioManager.MODE_IN_CALL : AudioManager.MODE_IN_COMMUNICATION;
	
	/**
	 * Written only by adjustRomoteSurfaceSizeByOrientation, always in a 16:9 or 9:16 ratio against
	 * one screen side.
	 */
	public static int remoteVideoHeight = 0;
	public static int remoteVideoWidth = 0;
	/**
	 * Written only when adjustSelfSurfaceSize runs with first=false; adjustLocalView reads these
	 * as landscape width and height and swaps them in portrait.
	 */
	public static int localVideoHeight = 1;//设为1，被关闭摄像头时不显示
	public static int localVideoWidth = 1;
	/**
	 * When these are null, the adjust methods return early or skip the view, and onResume passes
	 * null on to the preview calls.
	 */
	public static SurfaceView remoteVideoSurfaceview = null;
	public static SurfaceView localVideoSurfaceview = null;
	
	
	private static BaseVideoActivity instance = null;
	
	/**
	 * Returns the activity stored by onCreate and cleared by onDestroy, or a new object made with
	 * new when none is stored.
	 */
	public static BaseVideoActivity instance() {
		if(instance == null) {
			instance = new BaseVideoActivity();
		}
		return instance;
	}
	
	
	private SensorManager       sensorManager;
	
	/**
	 * The handler acts on MSG_ADJUST_SELFVIEW (commit and reapply the local preview size) and
	 * MSG_ADJUST_SELFVIEW_DIRECTION (re-turn the camera preview).
	 */
	private final int MSG_ADJUST_SELFVIEW = 2;
	private final int MSG_AUTO_HANGUP_DELAY =3;
	private final int MSG_CANCLE_INVITE_DIALOG = 4;
	private final int MSG_ADJUST_SELFVIEW_DIRECTION = 5;

	/**
	 * Last rotation read from the accelerometer, one of 0, 90, 180 or 270; kept between events,
	 * since readings dominated by z leave it unchanged.
	 */
	private int rorate_degree=0;
	private int pre_rorate_degree = 0;
    /**
     * Counts accelerometer events so the rotation is pushed out only on every third one.
     */
    private long count=0;
	private Sensor sensorAcceleromete = null;
	
	protected boolean b_active_finish = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Stored so that instance() hands back the running activity.
		instance = this;
		
		// Shows over the lock screen, goes full screen and keeps the screen on;
		// requestWindowFeature must run before any content view is set.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏

		bindBroadcast();
		// A remote rotation of -1 forces landscape; otherwise the local rotation picks the
		// orientation: 0 or 180 gives landscape, 90 or 270 portrait, and any other value leaves it
		// unchanged.
		int degree = CallingData.getRemoterotate();
		if( degree==-1){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			logD("对方传递的角度值为-1或没有收到对方的角度值");
		}else{
			  degree = CallingData.getLocalrotate();
			logD("己方的角度值为："+degree);
			if(degree==0||degree==180)
				  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			if(degree==90||degree==270)
				  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// The accelerometer is looked up here but only registered when GALNEFEN_INIT_VEDIO_END
		// arrives; a device without one skips registration.
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

		sensorAcceleromete = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	/**
	 * Dispatches on the action; each branch only re-lays out views or schedules handler messages,
	 * all on the main thread.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{	
			if(intent.getAction().equals("GALNEFEN_ROTATE")){
				adjustRomoteSurfaceSizeByOrientation();
			}
			if(intent.getAction().equals("GALNEFEN_OPEN_CAMERA")){ 
				// Monitor X1 mode skips the self-view resize; the message commits the preset local
				// size one second later.
				if(handler!=null&&!CallingData.isMonitorX1()){
					ManageLog.D(TAG, "onReceiveGALNEFEN_OPEN_CAMERA---");
					handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW, 1000);
				}
			}
			if(intent.getAction().equals("GALNEFEN_SWIHCH_CAMERA")){ 
				setCameraDisplayOrientation();
				if(handler!=null&&!CallingData.isMonitorX1()){
					handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW, 2000);  
				}
			}
			if(intent.getAction().equals("GALNEFEN_INIT_VEDIO_END")){
				ManageLog.D(TAG, "GALNEFEN_INIT_VEDIO_END");
				// first=true sizes the view without storing the static local sizes; the delayed
				// MSG_ADJUST_SELFVIEW with first=false stores them afterwards.
				adjustSelfSurfaceSize(localVideoSurfaceview,true);

				if(handler!=null&&!CallingData.isMonitorX1()){
					handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW, 2000);
				}
				adjustRomoteSurfaceSizeByOrientation();
						if(handler!=null){
							// Re-turns the camera preview a second later via
							// setCameraDisplayOrientation.
							handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW_DIRECTION, 1000);
						}
						if(!CallingData.isMonitorX1()){
							if (sensorManager != null) {
								if (sensorAcceleromete != null) {
									sensorManager.registerListener(proxiListener, sensorAcceleromete, SensorManager.SENSOR_DELAY_NORMAL);
								}
							}
						}
						// adjustLocalView takes the Configuration orientation codes, so 2 means
						// landscape and 1 portrait.
						if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
							adjustLocalView(2);
						}
						else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
							adjustLocalView(1);
						}
					
					
					
					ManageLog.D(TAG, "GALNEFEN_INIT_VEDIO_END onReceive  end");
			}
		}
	};
	
	/**
	 * Registers the single receiver for all actions below; onDestroy unregisters it.
	 */
	public void bindBroadcast(){
        IntentFilter ittFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        ittFilter.addAction("GALNEFEN_ROTATE");
        ittFilter.addAction("GALNEFEN_OPEN_CAMERA");
        ittFilter.addAction("GALNEFEN_INIT_VEDIO_END");
        ittFilter.addAction("GALNEFEN_SWIHCH_CAMERA");
        this.registerReceiver(mReceiver, ittFilter);
	}
	/**
	 * Picks the local preview size from the shorter screen side and whether the video format is
	 * CIF. add(index, value) inserts rather than replaces, so the chosen pair ends up at indexes 0
	 * and 1 and the 250/188 defaults move down; callers read only 0 and 1. Example: a 1080x2340
	 * screen with a non-CIF format gives 376x282.
	 */
	public ArrayList<Integer> getSelfPreviewSize(){
		 ArrayList<Integer> size= new ArrayList<Integer>();
		 size.add(0,250);
		 size.add(1,188);
		 boolean iscif=false;
		 // video formats 2 and 8 are CIF-sized
		 if (2 ==CallingData.getVideoformat()||8==CallingData.getVideoformat())
			 	iscif=true;
		 
		 	int w = CommonUtil.getScreenWidth(getBaseContext());
			int h = CommonUtil.getScreenHeight(getBaseContext());
			// Using the shorter side makes the result the same in portrait and landscape.
			int real_w=w>h?h:w;
			switch(real_w){
			case 480:
			if(iscif){
				size.add(0,156);
				size.add(1,128);
			}else{
				size.add(0,166);
				size.add(1,125);
			}
				break;
			case 720:
			case 768:
			case 540:
				if(iscif){
					size.add(0,234);
					size.add(1,191);
				}else{
					size.add(0,250);
					size.add(1,188);
				}
				break;
			case 1080:
				if(iscif){
					size.add(0,352);
					size.add(1,288);
				}else{
					size.add(0,376);
					size.add(1,282);
				}	
				break;
			case 1440:
				if(iscif){
					size.add(0,468);
					size.add(1,382);
				}else{
					size.add(0,500);
					size.add(1,376);
				}	
				break;
			// Sizes between the listed widths are bucketed: 600 gives 250x188 (non-CIF), 1200
			// gives 376x282; exactly 480 never reaches here because it has its own case.
			default:
				if(iscif){
					if(real_w<480){
						size.add(0,156);
						size.add(1,128);
					}
					else if(real_w>480&&real_w<1080){
						size.add(0,234);
						size.add(1,191);
					}
					else{
						size.add(0,352);
						size.add(1,288);
					}
				}else{
					if(real_w<480){
						size.add(0,166);
						size.add(1,125);
					}
					else  if(real_w>480&&real_w<1080){
						size.add(0,250);
						size.add(1,188);
					}
					else{
						size.add(0,376);
						size.add(1,282);
					}
				 
				}
			}
			logD("getSelfPreviewSize width="+String.valueOf(size.get(0))+" height="+String.valueOf(size.get(1)));
		 return size;
	}
	/**
	 * Both orientation branches set the view to the same preset pair; only first decides whether
	 * the static local sizes are updated for later use by adjustLocalView.
	 */
	public void adjustSelfSurfaceSize(SurfaceView surfaceview,boolean first){
		logD("adjustSelfSurfaceSize:"+first);
		int w = CommonUtil.getScreenWidth(getBaseContext());
		int h = CommonUtil.getScreenHeight(getBaseContext());
		ArrayList<Integer> size = getSelfPreviewSize();
		int mlocalVideoWidth=0;
		int mlocalVideoHight=0;
		logD("adjustSelfSurfaceSize   w = " + w
				+ " h =" + h );

		
		// Returns before touching layout params, so a missing view leaves the static sizes
		// untouched.
		if(null == surfaceview)
		{	ManageLog.D(TAG, "adjustSelfSurfaceSize surfaceview==null");
			return ;
		}
		
		if(w > h)
		{	
			if(null != surfaceview)
			{

			    ViewGroup.LayoutParams params = surfaceview.getLayoutParams();
			     mlocalVideoHight = size.get(1);
			     mlocalVideoWidth = size.get(0);
				params.width = mlocalVideoWidth  ;
				params.height = mlocalVideoHight ;
				surfaceview.setLayoutParams(params);
				// Only a committed (non-first) call stores the size that adjustLocalView will
				// reapply.
				if(first==false){
				localVideoWidth=mlocalVideoWidth;
				localVideoHeight=mlocalVideoHight;
				}
				logD("w>h   w = " + localVideoWidth
						+ " h =" + localVideoHeight );
			}
		}
		else
		{
			if(null != surfaceview)
			{


			    ViewGroup.LayoutParams params = surfaceview.getLayoutParams();
				 mlocalVideoWidth = size.get(0);
			     mlocalVideoHight = size.get(1);
				params.width = mlocalVideoWidth;
				params.height = mlocalVideoHight;
				surfaceview.setLayoutParams(params);
				if(first==false){
					localVideoWidth=mlocalVideoWidth;
					localVideoHeight=mlocalVideoHight;
					}		
				logD("w<h   w = " + localVideoWidth
					  + " h =" + localVideoHeight );
			}
			
		}
		
		logD(  "adjustSelfSurfaceSize end" );
		 
	}
	/**
	 * Created with no looper argument, so it is bound to the thread that constructs the activity,
	 * and delayed messages run there.
	 */
	Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch(msg.what)
			{
			 case MSG_ADJUST_SELFVIEW:
			 {  
				

				// first=false stores the preset size in the statics before adjustLocalView
				// reapplies it for the current orientation.
				adjustSelfSurfaceSize(localVideoSurfaceview, false);
				
				if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
					adjustLocalView(2);
				}
				else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
					adjustLocalView(1);
				}
			 }
			 break;

			  
			// This case has no break and falls into default, which only breaks.
			case MSG_ADJUST_SELFVIEW_DIRECTION:{
				Log.i("IpVedioConnectedActivity", "MSG_ADJUST_SELFVIEW_DIRECTION");
				setCameraDisplayOrientation();
			}
			 default:
				 break;
			}
			
		}
		
	};

	@Override
	protected void onResume()
	{	super.onResume();
		isFinished=false;
		// Enables mianTi on the service each time the screen comes to the front.
		GalnefenConnEvtAdapter.getService().mianTi(true);
		if(handler!=null){
			// Re-turns the camera preview a second after resuming.
			handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW_DIRECTION, 1000);  
		}
	
		// With a headset the speaker is turned off and communication mode is used; otherwise the
		// speaker is turned on in normal mode.
		if (SpeakerUtil.isHeadsetOn(this.getBaseContext())) {
			SpeakerUtil.setSpeakerOnOrOff(this.getBaseContext(), false);
			CallAudioPlayer.getInstance().setAudioMode(AUDIO_MODE_IN_COMMUNICATION);
		}else{
			SpeakerUtil.setSpeakerOnOrOff(this.getBaseContext(), true);
			CallAudioPlayer.getInstance().setAudioMode(AudioManager.MODE_NORMAL);
		}
		 

		// Reapplies the local and remote layout before both previews start on the static views.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			adjustLocalView(2);
		}
		else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			adjustLocalView(1);
		}
		
		GalnefenConnEvtAdapter.getService().startCameraPreview(localVideoSurfaceview);
		GalnefenConnEvtAdapter.getService().StartRemotePreview(remoteVideoSurfaceview);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// newConfig.orientation uses the same codes adjustLocalView expects; any value other than
		// landscape takes its portrait branch.
		adjustLocalView(newConfig.orientation);
		
	}
	
	

	/**
	 * Landscape applies the stored local width and height as they are, any other code swaps them,
	 * so 376x282 becomes 282 wide by 376 tall. A failed cast of the layout params is caught and
	 * printed, and the rest still runs: the view is put on top, the camera turned, the remote view
	 * resized and the button margins set.
	 */
	protected void adjustLocalView(int screen_orientation){
		
		if(localVideoSurfaceview == null){
			ManageLog.D(TAG, "adjustLocalView localVideoSurfaceview==null");
			return ;
		}
		
		if(Configuration.ORIENTATION_LANDSCAPE == screen_orientation)
		{	
		
			try {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) localVideoSurfaceview
						.getLayoutParams();
				if(isCameraOpen){
					params.height = localVideoHeight;
					params.width = localVideoWidth ;
				}else{
					params.height=1;
					params.width =1;
				}
				localVideoSurfaceview.setLayoutParams(params);
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			logD("ORIENTATION_LANDSCAPE localVideoHight" + localVideoHeight);
			logD("ORIENTATION_LANDSCAPE localVideoWidth" + localVideoWidth);
			// Puts the local surface above the remote one so the small preview stays visible over
			// the full-screen video.
			localVideoSurfaceview.setZOrderOnTop(true);

			setCameraDisplayOrientation();
			adjustRomoteSurfaceSizeByOrientation();
			if(buttonGroup != null)
				adjustButtonGruopSize();
		}
		else
		{
			try {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) localVideoSurfaceview
						.getLayoutParams();
				if(isCameraOpen){
					// Portrait swaps the stored sizes so the preview stands upright.
					params.height = localVideoWidth;
					params.width = localVideoHeight ;
				}else{
					params.height=1;
					params.width =1;
				}
				localVideoSurfaceview.setLayoutParams(params);
			}catch (Exception e) {
				e.printStackTrace();
			}
			logD("2 width" + localVideoHeight);
			logD("2 height" + localVideoWidth);

			localVideoSurfaceview.setZOrderOnTop(true);

			setCameraDisplayOrientation();
			adjustRomoteSurfaceSizeByOrientation();
			if(buttonGroup != null)
				adjustButtonGruopSize();
		}
	}
	
	/**
	 * In landscape the side margins squeeze the button bar into a centred band; on a 1920x1080
	 * screen each margin is (1920-1080)/2+20 = 440. Portrait uses 20 on each side.
	 */
	protected void adjustButtonGruopSize(){
		if(CallingData.isMonitorX1()){
			return;
		}
		if(buttonGroup == null){
			return;
		}
		
		int w = CommonUtil.getScreenWidth(getBaseContext());
		int h = CommonUtil.getScreenHeight(getBaseContext());	
		
		if(w > h)
		{		
			
				logD("adjustButtonGruopSize()-横屏");
					
					int margin = (w - h)/2 + 20;
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)buttonGroup.getLayoutParams();
					params.leftMargin = margin;
					params.rightMargin = margin;
					buttonGroup.setLayoutParams(params);
		}
		else
		{
			logD("adjustButtonGruopSize()-竖屏");
				int margin = 20;
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)buttonGroup.getLayoutParams();
				params.leftMargin = margin;
				params.rightMargin = margin;
				buttonGroup.setLayoutParams(params);
		}
	}
	
	/**
	 * Fits the remote view to the screen's shorter dimension at 16:9 or 9:16, depending on how the
	 * remote device is held, then centres it with margins.
	 */
	public void adjustRomoteSurfaceSizeByOrientation(){
	
		
		int w = CommonUtil.getScreenWidth(getBaseContext());
		int h = CommonUtil.getScreenHeight(getBaseContext());
		logD("adjustRomoteSurfaceSizeByOrientation()" +
				"ScreenWidth  = " + w
				+ " ScreenHeight =" + h);
			
		// Only 0 and 180 count as a landscape remote; every other value, including -1, is treated
		// as portrait.
		int rotate = CallingData.getRemoterotate();
		
		if(w > h)
		{				
			logD("adjustRomoteSurfaceSizeByOrientation-w>h 小猫自己横屏");
			if( (rotate==0) ||(rotate==180)){
				logD("slk-w>h 小猫自己横屏 对方横屏 ...");
				remoteVideoHeight = h;
				// On a 1920x1080 landscape screen: remote landscape gives 1920x1080, remote
				// portrait gives 607x1080 (1080*9/16 truncated).
				remoteVideoWidth = h*16/9;
			}
			else{
				logD("adjustRomoteSurfaceSizeByOrientation-w>h 小猫自己横屏 对方竖屏... ");
				remoteVideoHeight = h;
				remoteVideoWidth = h*9/16;
			}
			
		
			if(null != remoteVideoSurfaceview)
			{
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)remoteVideoSurfaceview.getLayoutParams();
				params.width = remoteVideoWidth;
				params.height = remoteVideoHeight;
				
				// Half the width difference, negated: 607 wide on a 1920 screen gives margins of
				// 656 each side, centring it; a view wider than the screen gets negative margins
				// and overflows both sides equally.
				params.leftMargin = -(remoteVideoWidth - w)/2;
				params.rightMargin = -(remoteVideoWidth - w)/2;
				params.topMargin = 0;
				params.bottomMargin = 0;
				
				remoteVideoSurfaceview.setLayoutParams(params);
				
			}
		}
		else
		{						
			logD( "adjustRomoteSurfaceSizeByOrientation-w<h 小猫自己竖屏...");

			if( (rotate==0) ||(rotate==180)){
				logD(  "adjustRomoteSurfaceSizeByOrientation-w<h 对方横屏(竖屏-横屏) ");
 
				remoteVideoWidth = w;
				remoteVideoHeight = w*9/16;
			}
			else{
				logD(  "adjustRomoteSurfaceSizeByOrientation-w<h 对方竖屏(竖屏-竖屏)");
				
				// On a 1080x1920 portrait screen: remote landscape gives 1080x607 with top and
				// bottom margins of 656; remote portrait gives 1080x1920 with margins 0.
				remoteVideoWidth = w;
				remoteVideoHeight = w*16/9;
			}
			
			
			if(null != remoteVideoSurfaceview)
			{
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)remoteVideoSurfaceview.getLayoutParams();
				params.width = remoteVideoWidth;
				params.height = remoteVideoHeight;

				//topMargin和bottomMargin确定时视频显示在界面的位置，应该是<=0的值才能正常显示(负号表示视频显示下移，不然显示不全)
				params.topMargin = -(remoteVideoHeight - h)/2;
				params.bottomMargin = -(remoteVideoHeight - h)/2;
				params.leftMargin = 0;
				params.rightMargin = 0;
				remoteVideoSurfaceview.setLayoutParams(params);
				
			}
		}
		

	}
	/**
	 * Combines the camera's sensor mounting angle with the display rotation so the preview appears
	 * upright. It returns without change when no camera is open, and an out-of-range camera id
	 * falls back to camera 0 for the info lookup.
	 */
	@SuppressLint("NewApi")
	public void setCameraDisplayOrientation( ) {
		
		int cameraId=GalnefenConnEvtAdapter.instance().getCameraType();
		Camera camera=GalnefenConnEvtAdapter.instance().getCurOpenCamera();
		//获得摄像头的信息
		if(camera == null)
			return;
	    android.hardware.Camera.CameraInfo info = 
	            new android.hardware.Camera.CameraInfo();
	    android.hardware.Camera.getCameraInfo(
	             cameraId >=0&&cameraId<Camera.getNumberOfCameras()?cameraId:0, info);
	    //获得屏幕旋转的角度值
	    int rotation = getWindowManager().getDefaultDisplay()
	            .getRotation();
	    int degrees = 0;
	    switch (rotation) {
	        case Surface.ROTATION_0: degrees = 0; break;
	        case Surface.ROTATION_90: degrees = 90; break;
	        case Surface.ROTATION_180: degrees = 180; break;
	        case Surface.ROTATION_270: degrees = 270; break;
	    }
	    	
	    int result;
	    logD( "setCameraDisplayOrientation()degrees = " + degrees);
	    // 前置摄像头
	    if (info.facing ==Camera.CameraInfo.CAMERA_FACING_FRONT) {
	       // Front cameras are mirrored, so the sum is turned back: orientation 270 with display
	       // 90 gives (270+90)%360 = 0, then (360-0)%360 = 0.
	       result = (info.orientation + degrees) % 360;
	       result = (360 - result) % 360;  // compensate the mirror
	    } 
	    // 后置摄像头
	    else {
	    	// Back camera: orientation 90 with display 0 gives 90; with display 90 gives 0.
	    	result = (info.orientation - degrees + 360) % 360;
	    
	    }  
	    logD("setCameraDisplayOrientation()result = " + result);
	    //设置预览图片翻转角度
	    if(Build.VERSION.SDK_INT >= 14)
	    {
		    	camera.setDisplayOrientation(result);
	    }
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
	}
	
	
	@Override
	protected void onDestroy()
	{

		super.onDestroy();
		
		// Cleared after unregistering, because unregistering the same receiver twice throws
		// IllegalArgumentException.
		if(mReceiver != null){
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		unregisterSensorListener();
		// Cleared only if still this activity, so a newer instance stored by its onCreate is not
		// lost.
		if(instance == this){
			instance = null;
		}
	}
	
	protected void logD(String str)
    {
		ManageLog.D(TAG, str);
    }
	
	protected void logE(String str)
    {
		ManageLog.E(TAG, str);
    }

	@Override
	protected void onStop()
	{		
		super.onStop();
		// Stops sensor readings while hidden but keeps sensorManager, so a later
		// GALNEFEN_INIT_VEDIO_END can register again; onDestroy nulls it.
		if (sensorManager != null) {
			 
				sensorManager.unregisterListener(proxiListener, sensorAcceleromete);
			 
		}
		isFinished = true;
	 
	}
	/**
	 * Turns each accelerometer reading into a rotation of 0, 90, 180 or 270 and, on every third
	 * event, reports it to the adapter and CallingData.
	 */
	private SensorEventListener proxiListener = new SensorEventListener()
    {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy)
        {
        	
        }

        @Override
        public void onSensorChanged(SensorEvent event)
        {
        	
        	if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {  
        		 float x = event.values[0];  
                 float y = event.values[1];  
                 float z = event.values[2];  
                
                 // 0 means x dominates, 1 means y; 2 (z dominant or a tie) leaves rorate_degree as
                 // it was, for instance when the device lies flat.
                 int maxFactor=getMaxDimenFactor(x, y, z);
                
                 switch(maxFactor){
                 case 0: 
                 	// x positive maps to 0 and negative to 180; x cannot be 0 here, since its
                 	// absolute value beat the other two.
                 	if(x>0)
                 		rorate_degree = 0;
         			if(x<0)
         				rorate_degree = 180;
                 	break;
                 case 1:
                 	if(y>0)
                 		rorate_degree = 90;
         			if(y<0)
         				rorate_degree = 270;
                 	break;
                 default:
                 	break;
                 }

                 
 				count++;
				logD("count："+count);
				// only apply the rotation on every third sensor event
				if(count%3==0){
					GalnefenConnEvtAdapter.instance().setLocalRotate(rorate_degree);
					logD(" run  count："+ count);
					CallingData.setLocalrotate(rorate_degree);
    				int remoteRotate = CallingData.getRemoterotate();
    				logD("onSensorChanged()-remoteRotate=" + remoteRotate);
    				// The screen is turned only once a remote rotation is known; -1 keeps the
    				// orientation chosen in onCreate.
    				if (remoteRotate >= 0) {
    					setScreenOrientation(rorate_degree);
    					ManageLog.D(TAG, "54=set_local_UI_rotate=rorate_degree=" + rorate_degree);
						GalnefenConnEvtAdapter.instance().setRemotePreviewUIRotate(rorate_degree);
    				}
				
				}
             
              
        	}else  if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
        		 
        	}
        }
    };
    
    /**
     * Maps 0, 180, 90 and 270 to landscape, reverse landscape, portrait and reverse portrait, and
     * requests only when that differs from the current request, which avoids needless
     * configuration changes; other degrees do nothing.
     */
    protected void setScreenOrientation(int degree) {
    	int curr_orientation = getRequestedOrientation();
    	if (degree == 0 && curr_orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
    		logD("setScreenOrientation横屏 向左或向右 degree："+degree);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    	} 
    	if(degree==180&&curr_orientation!= ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE){
    		logD("setScreenOrientation横屏 向左或向右 degree："+degree);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    	}
    	if(degree==90&&curr_orientation !=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
    		logD("setScreenOrientation竖屏 向上或向下degree："+degree);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	}
    	if(degree==270&&curr_orientation!= ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT){
    		logD("setScreenOrientation竖屏 向上或向下degree："+degree);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
    	}
    }
    
    /**
     * Returns the index of the axis with strictly the largest absolute value: 0 for x, 1 for y, 2
     * for z. Any tie gives 2, so (5, 5, 1) returns 2.
     */
    public static int getMaxDimenFactor(float x,float y,float z){
    	int maxDimen;
    	
    	if(Math.abs(x)>Math.abs(y)&&Math.abs(x)>Math.abs(z)){
    		maxDimen=0;
    	}else if(Math.abs(y)>Math.abs(x)&&Math.abs(y)>Math.abs(z)){
    		maxDimen=1;
    	}else if(Math.abs(z)>Math.abs(y)&&Math.abs(z)>Math.abs(x)){
    		maxDimen=2;
    	}else
    		maxDimen=2;
    	return maxDimen;
    }
	/**
	 * Nulls sensorManager after removing the listener so later calls such as onStop skip it.
	 */
	private void unregisterSensorListener() {
		if (sensorManager != null) {
			if (sensorAcceleromete != null) {
				sensorManager.unregisterListener(proxiListener, sensorAcceleromete);
			}
			sensorManager = null;
		}
	}
}
