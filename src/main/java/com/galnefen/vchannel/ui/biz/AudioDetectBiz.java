/*
 * Runs one voice detection at a time through the AudioDetectHelper singleton and reports its
 * outcome to the handler as messages 19 to 23. start_voice_detect registers result callbacks,
 * starts detection and arms a 20-second timeout. Success, failure and the timeout each run under a
 * lock on this object; whichever comes first decides the outcome, and resultReached makes a
 * callback after a timeout be dropped. A success also arms a 2-second timer for a follow-up
 * message. clearTimer cancels both timers, and onActivityDestory sets isFinish so no further
 * result messages are sent.
 */
package com.galnefen.vchannel.ui.biz;

import android.os.Message;

import com.galnefen.library.base.BaseActivityBiz;
import com.galnefen.library.base.BaseHandler;
import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.recorder.AudioDetectHelper;
import com.galnefen.vchannel.util.CommonUtil;

import java.util.Timer;
import java.util.TimerTask;

public class AudioDetectBiz extends BaseActivityBiz {

    public static final int MSG_START_VOICE_DETECT = 19;
    public static final int MSG_VOICE_DETECT_FAILURE = 20;
    public static final int MSG_VOICE_DETECT_SUCCESS = 21;
    public static final int MSG_VOICE_DETECT_SUCC_TWO_SECONDS = 22;
    public static final int MSG_VOICE_DETECT_TIMEOUT = 23;

    private boolean isVoiceDetecting = false; // 表示正在进行声音检测（检测中,包括成功和失败的2秒时间）
    private boolean resultReached = false; // 表示声音检测结果已经到达(只是控制结果无需保存)
    private String voiceDetectStatus = ""; // “”表示成功，“未通过”表示失败
    private boolean isFinish = false; // 当前声音检测页面是否已经被finish掉

    /* 20秒超时的计时相关 */
    TimerTask timertask1 = null;
    /**
     * A Timer cannot be reused after cancel, so each run cancels the old Timer and creates a new
     * one.
     */
    Timer timer1 = null;

    /* 2秒钟自动返回的计时相关 */
    TimerTask timertask = null;
    Timer timer = null;

    public AudioDetectBiz(BaseHandler handler) {
        super(handler);
    }

    
    /**
     * 是否正在进行声音检测
     */
    public boolean getVoiceDetectStatus() {
        // This returns the in-progress flag, not voiceDetectStatus.
        return isVoiceDetecting;
    }

    /**
     * 控制声音检测按钮的开始与2秒钟内不可点击功能
     */
    public void start_voice_detect() {
        KLog.d("开始声音检测");
        // When CommonUtil.isFastDoubleClick() returns true, the press does nothing at all.
        if (!CommonUtil.isFastDoubleClick()) {
            if (isVoiceDetecting) {
                KLog.d("BootManager::startVoiceDetect() 正在进行声音检测,请勿重复点击");
            } else {
                sendMessage(MSG_START_VOICE_DETECT);
                isVoiceDetecting = true;
                // This clears a resultReached left true by an earlier timed-out run whose late
                // callback never came; otherwise that run's flag would discard this run's result.
                resultReached = false;
                AudioDetectHelper.getInstance().setAudioDetectCallBack(new AudioDetectHelper.AudioDetectCallBack() {
                    
                    @Override
                    public void onDetectSuccess(int ret) {
                        // The lock orders this callback against the timeout task, which runs on
                        // the Timer thread.
                        synchronized (AudioDetectBiz.this) {
                        // For example, if the timeout fires at 20 s and success arrives at 22 s,
                        // the success is dropped, the flag is reset, and no 2-second message
                        // follows.
                        if (resultReached) {
                            KLog.d(" 声音检测 已经20秒超时，成功结果不保存: " + ret);
                            resultReached = false;
                        } else {
                            KLog.d(" 声音检测成功: " + ret);
                            if (!isFinish) {
                                // 声音检测20秒，动画到达上限后声音检测仍未结束的检测取消。
                                if (timertask1 != null) {
                                    KLog.d("20秒超时timertask1取消");
                                    timertask1.cancel();
                                    timertask1 = null;
                                }
                                if (timer1 != null) {
                                    KLog.d("20秒超时timer1取消");
                                    timer1.cancel();
                                    timer1 = null;
                                }

                                KLog.d("声音检测成功消息");
                                isVoiceDetecting = false;
                                voiceDetectStatus = "";
                                Message msg = new Message();
                                // arg1 carries the helper's result code to the handler.
                                msg.arg1 = ret;
                                msg.what = MSG_VOICE_DETECT_SUCCESS;
                                sendMessage(msg);
                            }
                            // The 2-second timer is scheduled even when isFinish is true, but
                            // run() checks isFinish again before sending. For example, success at
                            // 5 s sends SUCCESS at 5 s and SUCC_TWO_SECONDS at about 7 s.
                            timertask = new TimerTask() {

                                @Override
                                public void run() {
                                    if (!isFinish) {
                                        KLog.d("声音检测成功2秒钟消息 ");
                                        sendMessage(MSG_VOICE_DETECT_SUCC_TWO_SECONDS);
                                    }
                                }
                            };
                            if (timer != null) {
                                timer.cancel();
                            }
                            timer = new Timer();
                            timer.schedule(timertask, 2 * 1000);
                        }
                        }
                    }

                    @Override
                    public void onDetectFail(int reason) {
                        synchronized (AudioDetectBiz.this) {
                        if (resultReached) {
                            KLog.d(" 声音检测 已经20秒超时，失败结果不保存");
                            resultReached = false;
                        } else {
                            KLog.d("声音检测失败: " + reason);
                            if (!isFinish) {
                                // 声音检测20秒，动画到达上限后声音检测仍未结束的检测取消。
                                if (timertask1 != null) {
                                    KLog.d("20秒超时timertask1取消");
                                    timertask1.cancel();
                                    timertask1 = null;
                                }
                                if (timer1 != null) {
                                    System.out.println("20秒超时timer1取消");
                                    timer1.cancel();
                                    timer1 = null;
                                }
                                KLog.d("声音检测失败消息");
                                isVoiceDetecting = false;
                                voiceDetectStatus = "未通过";
                                sendMessage(MSG_VOICE_DETECT_FAILURE);
                            }
                        }
                        }
                    }
                });
                AudioDetectHelper.getInstance().startDetect();

                // The timeout is armed only after startDetect has been called.
                timertask1 = new TimerTask() {

                    @Override
                    public void run() {
                        synchronized (AudioDetectBiz.this) {
                        // If a result came first, isVoiceDetecting is already false, so the
                        // timeout sends nothing.
                        if (!isFinish && isVoiceDetecting) {
                            KLog.d("声音检测20秒超时消息 ");
                            resultReached = true;
                            isVoiceDetecting = false;
                            voiceDetectStatus = "未通过";
                            sendMessage(MSG_VOICE_DETECT_TIMEOUT);
                        }
                        }
                    }

                };

                // Cancelling the previous timer1 keeps an earlier run's timeout from firing during
                // this run.
                if (timer1 != null) {
                    timer1.cancel();
                }
                timer1 = new Timer();
                timer1.schedule(timertask1, 20 * 1000);
            }
        }
    }

    /**
     * Only the timers are cancelled; the detection flags keep their values.
     */
    public void clearTimer() {
        // 控制2秒钟返回与动画的timer与TimerTask
        if (timertask != null) {
            KLog.d("2秒自动返回timertask取消");
            timertask.cancel();
            timertask = null;
        }
        if (timer != null) {
            KLog.d("2秒自动返回timer取消");
            timer.cancel();
            timer = null;
        }
        if (timertask1 != null) {
            KLog.d("20秒自动返回timertask取消");
            timertask1.cancel();
            timertask1 = null;
        }
        if (timer1 != null) {
            KLog.d("20秒自动返回timer取消");
            timer1.cancel();
            timer1 = null;
        }

    }

    @Override
    public void onActivityResume() {
        KLog.d();

    }

    @Override
    public void onActivityCreate() {
        KLog.d();

    }

    @Override
    public void onActivityDestory() {
        KLog.d();
        // Only the first call acts; after it, the callbacks and timer tasks send no result
        // messages.
        if (!isFinish) {
            KLog.d("声音检测页面Finish消息 ");
            isFinish = true;
            voiceDetectStatus = "未通过";
        }
    }

    @Override
    public void onActivityPause() {
        KLog.d();

    }

}
