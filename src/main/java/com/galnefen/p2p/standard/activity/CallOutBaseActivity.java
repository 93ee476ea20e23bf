/*
 * Runs the outgoing-call screen and its timers. makeCall records the call in the static
 * CallingData, dials on a worker thread, and on success schedules handler messages: a fake
 * ringback at 2 s and an automatic hang-up at 70 s. hungupCall adds a 10-second finish timer, and
 * onConnect, onDisconnect and onDestroy remove the pending timers. CallingData status is read as
 * -1, 0, 1 and 2, and this class writes -1, 0 and 2. On connect the screen may hand off to a video
 * or voice screen and finish; on disconnect it picks a tone from the reason code, or finishes at
 * once.
 */
package com.galnefen.p2p.standard.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.galnefen.connectevent.base.CallingData;
import com.galnefen.connectevent.utils.CallAudioPlayer;
import com.galnefen.connectevent.utils.SpeakerUtil;
import com.galnefen.p2p.standard.utils.LogUtil;

/**
 * 外呼界面
 */
public class CallOutBaseActivity extends BaseActivity {
  
  private final int MSG_MAKECALL_FAIL = 0x04; // 拨打电话失败
  private final int MSG_AUTO_DISCONNECT_HANGUP = 0x05; // 挂掉电话10秒超时消息
  /**
   * Posted by makeCallThread after a successful dial, and removed by onConnect, onDisconnect and
   * onDestroy.
   */
  private final int MSG_TIMEOUT_DISCONNECT_HANGUP = 0x06; // 70秒
  private final int MSG_CALL_2S_PLAYRING = 0x07; // 2秒后开始播放假的呼铃音
  
  /**
   * Posted to from makeCallThread's worker thread and from the overrides below; every message kind
   * is handled by the callback built in the constructor.
   */
  private final Handler handler;
  
  public static final int DELAYTIME = 1000;
  
  /**
   * Set once the ringback starts, so a second MSG_CALL_2S_PLAYRING does not restart it; nothing in
   * this class clears it.
   */
  private boolean isRingback = false;
  
  private boolean bClickedHungCall = false; // 挂断点击变灰
  /**
   * Set only by hungupCall; onDisconnect reads it to skip the busy toast and any tone and to
   * finish the screen at once.
   */
  private boolean b_activedEndCall = false; // 是否外呼结束的标志
  
  public CallOutBaseActivity() {
    handler = new BaseHandler<CallOutBaseActivity>(this,
        new BaseHandler.HandleMsgCallback<CallOutBaseActivity>() {
          @Override
          public void handleMessage(Message msg, CallOutBaseActivity mActivity) {
            LogUtil.d("handleMessage Message:" + msg.what);
            switch (msg.what) {
              case MSG_MAKECALL_FAIL:
                LogUtil.d("\u547c\u53eb\u5931\u8d25  MSG_MAKECALL_FAIL: ");
                mActivity.cancelNotification();
                mActivity.activeFinishSelf();
                break;
              
              case MSG_AUTO_DISCONNECT_HANGUP:
                LogUtil.d("\u6302\u65ad\u7535\u8bdd10\u79d2\u8d85\u65f6\u6d88\u606f  MSG_AUTO_DISCONNECT_HANGUP: ");
                mActivity.activeFinishSelf(); // 收到挂断消息后，10s自动结束界面
                break;
              
              case MSG_TIMEOUT_DISCONNECT_HANGUP:
                LogUtil.d("\u65e0\u64cd\u4f5c\u8d85\u65f6\uff0c\u81ea\u52a8\u6302\u65ad\u7535\u8bdd");
                // Hangs up only while status is 0 or 1; at 2 or -1 the message does nothing.
                if (0 == CallingData.getStatus()) {
                  LogUtil.d("(\u5916\u547c70\u79d2)\u65e0\u64cd\u4f5c\u8d85\u65f6\uff0c\u81ea\u52a8\u6302\u65ad\u7535\u8bdd");
                  // Going through hungupCall also starts its 10-second finish timer and marks the
                  // end as user-initiated.
                  mActivity.hungupCall(0);
                } else if (1 == CallingData.getStatus()) {
                  LogUtil.d("(\u6765\u753560\u79d2)\u65e0\u64cd\u4f5c\u8d85\u65f6\uff0c\u81ea\u52a8\u6302\u65ad\u7535\u8bdd");
                  
                  mActivity.hungupCall(0);
                }
                break;
              
              case MSG_CALL_2S_PLAYRING:
                LogUtil.d("MSG_CALL_2S_PLAYRING \u5916\u547c2\u79d2\uff0c\u8981\u6c42\u64ad\u653e\u56de\u94c3\u97f3");
                mActivity.onMakeCallRing();
                break;
              
              default:
                break;
            }
          }
        });
  
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // remove notification bar 
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    
    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    
    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    // Both sensor listeners are registered only when the overridable flags allow it, but onDestroy
    // unregisters both unconditionally.
    if (isEnableAccelerometerSensor()) {
      registerAccelerometerSensorListener();
    }
    if (isEnableProximitySensor()) { // 是否注册距离传感器，注册后亮屏需要灭屏
      registerProximitySensorListener();
    }
  }

  @Override
  protected void onRestart() {
    super.onRestart();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The notification is cancelled first and posted again only when isEnableNotification is true,
    // so a subclass that disables notifications has none shown while this screen is resumed.
    cancelNotification();
    if (isEnableNotification()) {
      sendNotification();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  /**
   * Left empty so the back key does not close the call screen; closing goes through
   * activeFinishSelf.
   */
  @Override
  public void onBackPressed() {
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterProximitySensorListener();
    unregisterAccelerometerSensorListener();
    // Drops the pending ringback and timeout messages so none of them fires after destruction.
    if (null != handler) {
      handler.removeMessages(MSG_AUTO_DISCONNECT_HANGUP);
      handler.removeMessages(MSG_TIMEOUT_DISCONNECT_HANGUP);
      handler.removeMessages(MSG_CALL_2S_PLAYRING);
    }
    if (null != mSystemManager) {
      mSystemManager.releaseScreenOffWakeLock();
      mSystemManager.releaseWakeLock();
      // The connect path sets status 2 before finishing, so on a hand-off to the in-call screen,
      // music, keyguard, speaker and audio mode are left as they are. They are restored only when
      // the call has actually ended (-1).
      if (-1 == CallingData.getStatus()) {
        mSystemManager.pauseMusic(false);
        mSystemManager.reenableKeyguard();
      }
    }
    if (-1 == CallingData.getStatus()) {
      SpeakerUtil.setSpeakerOnOrOff(getBaseContext(), false);
      CallAudioPlayer.getInstance().setAudioMode(AudioManager.MODE_NORMAL);
    }
    
    // The reset runs after the audio cleanup above, which reads the same status.
    if (-1 == CallingData.getStatus()) { // 电话结束
      CallingData.reset(true);
      cancelNotification();
    }
  }

  /**
   *  发送外呼请求
   */
  protected final void makeCall(final String nube, int cType, final String dstName,
      final String headImg, final String cad) {
    
    // An empty number returns before CallingData is touched, so no call starts.
    if (TextUtils.isEmpty(nube)) {
      return;
    }
    
    // Rejects the request while a call is active or a start time is still set; in this class the
    // start time is cleared only when dialing fails.
    if ((CallingData.getStatus() != -1)
        || (CallingData.getStarttime() > 0)) {
      return;
    }
    
    // The start time is set before the status so that a quick second tap is already rejected by
    // the check above.
    CallingData.setStarttime(System.currentTimeMillis()); // 防止快速点击发起多次呼叫请求
    
    CallingData.setStatus(0);
    CallingData.setNumber(nube); // 设置外呼号码

    // Type 1 becomes 102 (video) and type 0 becomes 101 (voice). Any other value leaves cType2 at
    // 0 and the stored call type unchanged, and makeCallThread then dials it as type 2.
    int cType2 = 0;
    if (cType == 1) {
      cType2 = 102;
      CallingData.setCalltype(102);
    }
    if (cType == 0) {
      cType2 = 101;
      CallingData.setCalltype(101);
    }
    CallingData.setDstNickName(dstName);
    CallingData.setImageUrl(headImg);
    
    makeCallThread(nube, cType2, cad);
  }

  @Override
  protected final int hungupCall(int reason) {
    int iRet = -1;
    // The flag is never cleared, so each instance hangs up at most once; later calls return -1
    // without reaching the base class.
    if (bClickedHungCall) {
      return -1;
    } else {
      bClickedHungCall = true; // 停止快速点击，重复调用挂断
      iRet = super.hungupCall(reason);
      if (null != handler) {
        handler.sendEmptyMessageDelayed(MSG_AUTO_DISCONNECT_HANGUP, 10 * 1000); // 如果10秒内，sip侧没有回掉挂断，就自动结束界面
      }
      // Marks the end as user-initiated for onDisconnect, and records the call as refused in
      // CallingData.
      b_activedEndCall = true;
      CallingData.setRefuse(true);
    }
    
    return iRet;
  }
  
  @Override
  protected void onMakeCallQueuePos(String nickname, int postion) {
  }
  
  @Override
  protected void onMakeCallEnd() {
  }
  
  protected void onMakeCallRing() {
    // 测试回铃音
    if (!isRingback) {
      LogUtil.d("MSG_CALL_2S_PLAYRING \u5916\u547c2\u79d2\uff0c\u64ad\u653e\u5047\u7684\u56de\u94c3\u97f3");
      isRingback = true;
      Uri ringUri = Uri.parse(APP_RAW_PATH + "butelconnect_ringback");
      startRing(CallingData.getStatus(), ringUri);
    } else {
      LogUtil.d("MSG_CALL_2S_PLAYRING \u5916\u547c2\u79d2\uff0c\u56de\u94c3\u97f3\u5df2\u5728\u64ad\u653e");
    }
  }
  
  @Override
  protected void onConnect(int type, String callId) {
    LogUtil.d("onConnect start in call out base activity");
    super.onConnect(type, callId);
    cancelNotification();
    if (null != handler) {
      handler.removeMessages(MSG_TIMEOUT_DISCONNECT_HANGUP); // 对方接通，移除超时自动挂断的消息
      handler.removeMessages(MSG_CALL_2S_PLAYRING);
    }
    
    LogUtil.d("handleSipEventConnected type = " + type);
    // The voice branch runs when the stored type is 101 or the connect type is 0. Example: dialed
    // as video (102), connect type 0, status 0, so the type becomes 101, the toast shows and the
    // voice screen opens below.
    if ((101 == CallingData.getCalltype())
        || (type == 0)) { // 当前是音频通话
      LogUtil.d("\u97f3\u9891\u901a\u8bdd");
      if (102 == CallingData.getCalltype()) {
        CallingData.setCalltype(101); // 视频切换到语音
        if (0 == CallingData.getStatus()) { // 视频外呼
          Toast.makeText(this, "\u5bf9\u65b9\u5df2\u5207\u6362\u5230\u8bed\u97f3\u6a21\u5f0f\uff0c\u8bf7\u7528\u542c\u7b52\u63a5\u542c", Toast.LENGTH_SHORT).show();
        }
      }
    }
    
    // Status 2 is written before the hand-off, so onDestroy on this instance sees a live call and
    // keeps CallingData and the audio settings.
    CallingData.setStatus(2);
    CallingData.setConnectedtime(System.currentTimeMillis());
    CallingData.setVideoformat(type);
    
    stopRing();
    
    // When this returns false, the screen stays open at status 2 and no in-call activity is
    // started here.
    if (isStandardConnectActivity()) {
      
      Log.d("calltrace", "\u9875\u9762\u8df3\u8f6c");
      
      if (CallingData.getCalltype() == 102) {
        Intent intent = new Intent(this, VedioCallActivity.class);
        intent.putExtra("nickname", CallingData.getDstNickName());
        intent.putExtra("msg", connectedMsg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        LogUtil.d(" entry IpVedioConnectedActivity");
      } else {
        Log.d("calltrace", "\u8bed\u97f3\u9875\u9762\u8df3\u8f6c");
        
        Intent intent = new Intent(this, IpCallActivity.class);
        intent.putExtra("com.galnefen.p2p.standard.ui.activity.ipcall.name", CallingData.getDstNickName());
        intent.putExtra("com.galnefen.p2p.standard.ui.activity.ipcall.number", CallingData.getNumber());
        intent.putExtra("call_photo_img_url", CallingData.getImageUrl());
        
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        LogUtil.d(" entry IpCallActivity");
        
      }
      
      activeFinishSelf(); // 关闭当前界面
      
    }
    
    Log.d("calltrace", "onConnect start in call out base activity");
    LogUtil.d("OnConnect end in call out base activity");
  }

  @Override
  protected void onDisconnect(int reason, String cdr) {
    LogUtil.d("OnDisconnect:" + reason + ", " + cdr);
    super.onDisconnect(reason, cdr);
    cancelNotification();
    // Each pending timer is removed first so a late ringback or auto hang-up cannot fire after the
    // call has ended.
    CallingData.setTryAgain(false);
    if (null != handler) {
      handler.removeMessages(MSG_AUTO_DISCONNECT_HANGUP); // 移除10秒超时自动界面消毁的消息
      handler.removeMessages(MSG_TIMEOUT_DISCONNECT_HANGUP); // 移除超时自动挂断的消息
      handler.removeMessages(MSG_CALL_2S_PLAYRING);
    }
    
    CallingData.setEndtime(System.currentTimeMillis());
    
    stopRing(); // 停止所有的声音
    SpeakerUtil.setSpeakerOnOrOff(getBaseContext(), false);
    
    // Toasts only when the user did not hang up and the reason is not 0, -6031, -100000, -100001
    // or -100002. Example: reason -4860 shows the toast and then, below, the busy tone.
    if (!b_activedEndCall && (reason != 0 && reason != -6031 && reason + 100000 != 0
        && reason + 100002 != 0 && reason + 100001 != 0)) {
      Toast.makeText(this, "\u5bf9\u65b9\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5(" + reason + ")", Toast.LENGTH_SHORT).show();
    }
    
    // 用户点击了挂断按钮；10秒挂断后直接销毁当前页面
    if (b_activedEndCall) {
      // A user hang-up always closes at once and returns status to -1, whatever the reason.
      activeFinishSelf(); // 关闭当前界面
      CallingData.setStatus(-1);
    } else {
      // Each branch either chooses a tone or finishes. Tone branches choose nothing while status
      // is 1, which leads to the immediate finish at the end.
      Uri ringUri = null;
      if ((reason == -999) || (reason == -1301) || (reason == -1300)) {
        if (1 != CallingData.getStatus()) {
          ringUri = Uri.parse(APP_RAW_PATH + "butelconnect_serv_fail");
        }
      } else if (reason == -4820) { // 客户端版本过低
        // No tone is chosen, so the null-URI path at the end finishes the screen after this toast;
        // the same holds for -4865.
        CallingData.setStatus(-1);
        Toast.makeText(this, "\u672c\u65b9\u7684\u5ba2\u6237\u7aef\u7248\u672c\u8fc7\u4f4e(" + reason + ")", Toast.LENGTH_SHORT).show();
      } else if (reason == -4865) {
        Toast.makeText(this, "\u5bf9\u65b9\u8bbe\u7f6e\u9690\u79c1(" + reason + ")", Toast.LENGTH_SHORT).show();
        CallingData.setStatus(-1);
      } else if ((reason == -4850) || (reason == -4858)) {
        if (1 != CallingData.getStatus()) {
          ringUri = Uri.parse(APP_RAW_PATH + "butelconnect_noconnected");
        }
      } else if ((reason == -6032) || (reason == -6033)) { // 无人接听
        if (1 != CallingData.getStatus()) {
          ringUri = Uri.parse(APP_RAW_PATH + "butelconnect_noconnected");
        }
      } else if ((reason == -4860) || (reason == -4866)) { // sip对方忙
        if (1 != CallingData.getStatus()) {
          ringUri = Uri.parse(APP_RAW_PATH + "butelconnect_busy");
        }
      } else if ((reason == -6030) || (reason == 100000) || (reason == 100001) || (reason == 100002)) {
        if (1 != CallingData.getStatus()) {
          LogUtil.d("handleSipEventDisconnected reason==6030");
          ringUri = Uri.parse(APP_RAW_PATH + "butelconnect_busy2");
        }
      } else if ((reason == 0) || (reason == -6031) || (reason == -4821) || (reason == -4822)) {
        // Reasons 0, -6031, -4821 and -4822 end silently and return without the tone handling
        // below.
        activeFinishSelf(); // 关闭当前界面
        CallingData.setStatus(-1);
        return;
      } else {
        if (0 == CallingData.getStatus()) { // 外呼时才会提示未接通并振铃
          ringUri = Uri.parse(APP_RAW_PATH + "butelconnect_noconnected");
        } else { // 等待接听时不提示
          activeFinishSelf(); // 关闭当前界面
          CallingData.setStatus(-1);
          return;
        }
      }
      
      if (null != ringUri) {
        // A customer-service call overrides whichever tone was chosen.
        if (CallingData.isCustomerservice()) { // 客服对话需要把提示音改成系统错误
          ringUri = Uri.parse(APP_RAW_PATH + "butelconnect_serv_fail");
        }
        // The listener is set before playback, so the screen finishes and status becomes -1 when
        // the tone ends; until then status keeps its current value.
        setCompletionListener();
        startRing(CallingData.getStatus(), ringUri);
      } else {
        activeFinishSelf(); // 关闭当前界面
        CallingData.setStatus(-1);
        LogUtil.d("OnDisconnect end in ipcall activity");
      }
    }
    
  }

  @Override
  protected void onCDR(String cdr) {
  }

  /**
   * Every exit path in this class goes through here, so playback is stopped before the activity
   * finishes.
   */
  private void activeFinishSelf() {
    LogUtil.d("activeFinishSelf---\u7ed3\u675f\u754c\u9762---");
    stopRing();
    finish();
  }

  /**
   * Registered on the shared CallAudioPlayer instance by setCompletionListener, and only on the
   * disconnect-tone path.
   */
  private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
    
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
      LogUtil.d("completionListener onCompletion");
      activeFinishSelf(); // 媒体播放完毕时结束界面
      CallingData.setStatus(-1);
    }
  };

  private void setCompletionListener() {
    CallAudioPlayer.getInstance().setOnCompletionListener(completionListener);
  }
  
  private void makeCallThread(final String nube, final int calltype,
      final String cad) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        
        try {
          LogUtil.d("makeCallThread\uff0c\u5f00\u59cb\u5916\u547c:phoneNumber=" + CallingData.getNumber());
          LogUtil.d("MakeCall number:" + nube + ",type:" + calltype + ",nickname:"
                        + CallingData.getDstNickName());
          // Converts the stored call type to the dial type: 101 becomes 1, and any other value
          // (102 or 0) becomes 2.
          int type = calltype;
          if (101 == calltype) {
            type = 1;
          } else {
            type = 2;
          }
          int result = internalMakeCall(nube, type,
              CallingData.getDstNickName(), cad);
          LogUtil.d("MakeCall result:" + result);
          
          // On a nonzero result the start time is cleared so makeCall can run again, status
          // returns to -1, and MSG_MAKECALL_FAIL closes the screen after DELAYTIME (1 s).
          if (0 != result) { // 外呼失败
            CallingData.setStarttime(0);
            CallingData.setStatus(-1);
            if (null != handler) {
              // 外呼失败，结束界面
              handler.sendEmptyMessageDelayed(MSG_MAKECALL_FAIL, DELAYTIME);
            }
          } else {
            
            if (null != handler) {
              // Both timers count from this moment unless onConnect, onDisconnect or onDestroy
              // removes them first.
              handler.sendEmptyMessageDelayed(MSG_CALL_2S_PLAYRING, 2 * 1000);
              handler.sendEmptyMessageDelayed(MSG_TIMEOUT_DISCONNECT_HANGUP, 70 * 1000); // 70秒外呼，对方未接听，自动挂断
            }
            
          }
          
        } catch (Exception e1) {
          // Any exception from dialing is handled the same way as a failed result.
          LogUtil.d("makeCall\u5f02\u5e38:" + e1);
          CallingData.setStarttime(0);
          CallingData.setStatus(-1);
          if (null != handler) {
            // 外呼失败，结束界面
            handler.sendEmptyMessageDelayed(MSG_MAKECALL_FAIL, DELAYTIME);
          }
        }
      }
    }).start();
  }
  
}
