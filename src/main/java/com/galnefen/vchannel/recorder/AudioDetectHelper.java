/*
 * Runs an audio echo test and records its outcome. startDetect saves the current voice-call
 * volume, turns on speakerphone at full volume and has MediaHelper3 play and record into a PCM
 * file. When MediaHelper3 reports synplayrecord_end through notifyEvt, the audio settings are
 * restored and the recording is parsed by parseAudioDelay. The result is saved through
 * DaoPreference, passed to the registered callback and the file is uploaded. One shared instance
 * holds initVolume between the setup and restore steps.
 */
package com.galnefen.vchannel.recorder;

import android.content.Context;
import android.media.AudioManager;

import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.AppApplication;
import com.galnefen.vchannel.preference.DaoPreference;
import com.galnefen.vchannel.ui.biz.UploadRecordFileAsyncTask;

public class AudioDetectHelper implements IMediaHelperCb {
    /**
     * Result codes compared with the value returned by parseAudioDelay.parse; SUCCESS_PR_AEC is
     * negative yet still counts as a success.
     */
    public static final int ERR_FILE_ERROR = -1;
    public static final int ERR_NOISE_TOO_LOUD = -2;
    public static final int ERR_VOLUME_TOO_LOW = -3;
    public static final int SUCCESS_PR_AEC = -4;
    public static final int ERR_TIME_OUT = -5;
    public static final String RECORD_FILE_SAVE_PATH = AppApplication.getApp().getFilesDir().getPath() + "/asyRecord.pcm";
    private static AudioDetectHelper mAudioDetectHelper;
    private int initVolume = 0;
    private AudioManager mAudioManager;
    private AudioDetectCallBack mAudioDetectCallBack;

    private AudioDetectHelper() {
        mAudioManager = (AudioManager) AppApplication.getApp().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

    }

    /**
     * Created on the first call and returned unchanged afterwards.
     */
    public static AudioDetectHelper getInstance() {
        if (mAudioDetectHelper == null) {
            mAudioDetectHelper = new AudioDetectHelper();
        }
        return mAudioDetectHelper;
    }


    public void setAudioDetectCallBack(AudioDetectCallBack callBack) {
        mAudioDetectCallBack = callBack;
    }

    public void startDetect() {
        startRecord();
    }

    private void startRecord() {
        KLog.d("BEGIN:");
        setAudioParams();
        // The callback is registered before syncPlayAndRecord so that its end event reaches
        // notifyEvt.
        MediaHelper3.instance(AppApplication.getApp().getApplicationContext()).setCallback(this);
        MediaHelper3.instance(AppApplication.getApp().getApplicationContext()).syncPlayAndRecord(RECORD_FILE_SAVE_PATH);
        KLog.d("END:");
    }

    private void startAnalize() {
        KLog.d("BEGIN:");
        int ret;
        ret = parseAudioDelay.parse(RECORD_FILE_SAVE_PATH);

        KLog.d("ret:" + ret);

        // A positive ret is treated as the measured delay; any other value except SUCCESS_PR_AEC
        // is a failure.
        if (ret > 0 || ret == SUCCESS_PR_AEC) {
            // Success results are written to preferences only when a callback is registered.
            if (mAudioDetectCallBack != null) {
                mAudioDetectCallBack.onDetectSuccess(ret);
                int RET = ret;
                // The callback still receives -4, but the stored echo tail becomes "0"; for
                // example, ret 120 stores "120".
                if (ret == SUCCESS_PR_AEC) {
                    RET = 0;
                }
                KLog.d("检测成功，将值写入PrefType.KEY_ECHO_TAIL" + String.valueOf(RET));
                DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_ECHO_TAIL, String.valueOf(RET));

                KLog.d("检测成功，设置检测成功标志位:PrefType.HAS_AUDIO_DETECTED_OK为1");
                DaoPreference.setKeyValue(DaoPreference.PrefType.HAS_AUDIO_DETECTED_OK, "1");

                KLog.d("检测成功，设置PrefType.HAS_AUDIO_DETECTED_NG_TIMES=0");
                DaoPreference.setKeyValue(DaoPreference.PrefType.HAS_AUDIO_DETECTED_NG_TIMES, "0");

                KLog.d("检测成功，设置PrefType.HAS_AUDIO_DETECTED_NG_REASON=0");
                DaoPreference.setKeyValue(DaoPreference.PrefType.HAS_AUDIO_DETECTED_NG_REASON, "0");

            }
        } else {
            // Counts consecutive failures, which a success resets to 0.
            int ng_times = Integer.parseInt(DaoPreference.getKeyValue(DaoPreference.PrefType.HAS_AUDIO_DETECTED_NG_TIMES, "0"));
            ng_times++;
            DaoPreference.setKeyValue(DaoPreference.PrefType.HAS_AUDIO_DETECTED_NG_TIMES, String.valueOf(ng_times));
            KLog.d("检测失败，连续检索失败数PrefType.HAS_AUDIO_DETECTED_NG_TIMES=" + ng_times);
            KLog.d("检测失败，检测失败原因：" + ret);
            DaoPreference.setKeyValue(DaoPreference.PrefType.HAS_AUDIO_DETECTED_NG_REASON, "" + ret);
            // For example, the fifth failure in a row makes ng_times 5, so the caller gets
            // onDetectSuccess carrying the negative error code and can proceed anyway.
            if (ng_times < 5) {
                if (mAudioDetectCallBack != null) {
                    mAudioDetectCallBack.onDetectFail(ret);
                }
            } else {
                KLog.d("连续5次检测失败");
                //更新ng次数,但继续使用
                if (mAudioDetectCallBack != null) {
                    mAudioDetectCallBack.onDetectSuccess(ret);
                }
            }
        }
        KLog.d("开始上传声音文件");
        // The recording is uploaded after every analysis, whether it succeeded or failed.
        new UploadRecordFileAsyncTask().execute(RECORD_FILE_SAVE_PATH);
        KLog.d("END:");
    }

    private void setAudioParams() {
        // The current volume is saved so that restoreAudioParams can put it back after the test.
        initVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        mAudioManager.setSpeakerphoneOn(true);
        mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
    }

    private void restoreAudioParams() {
        mAudioManager.setSpeakerphoneOn(false);
        mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, initVolume, 0);
    }

    @Override
    public void notifyEvt(int evt, String msg) {
        // All other event codes are ignored.
        if (evt == synplayrecord_end) {
            restoreAudioParams();
            startAnalize();
        }
    }

    @Override
    public void callBack() {

    }

    public interface AudioDetectCallBack {
        void onDetectSuccess(int delay);

        void onDetectFail(int errCode);
    }
}
