/*
 * Plays the echo-test sound and records the microphone at the same time. syncPlayAndRecord runs on
 * its own thread: it writes the test sound to an AudioTrack on the voice-call stream while reading
 * an AudioRecord into a PCM file (8 kHz, mono, 16-bit little-endian), then reports
 * synplayrecord_end through the callback. The test sound is a quiet lead-in followed by tone bursts
 * at fixed times; parseAudioDelay looks for their echo in the file.
 */
package com.galnefen.vchannel.recorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MediaHelper3 {
    private static final String TAG = "MediaHelper3";
    static final int SAMPLE_RATE = 8000;
    static final int TONE_HZ = 1000;
    static final int TONE_AMPLITUDE = 16000;
    /** Silence before the first burst, in which parseAudioDelay measures the background noise. */
    static final int LEAD_MS = 500;
    static final int BURST_MS = 100;
    /** Bursts start every PERIOD_MS; an echo must arrive before the next burst. */
    static final int PERIOD_MS = 700;
    static final int BURSTS = 4;
    static final int RECORD_MS = LEAD_MS + BURSTS * PERIOD_MS;
    private static final int CHUNK_BYTES = SAMPLE_RATE / 50 * 2; // 20 ms

    private static MediaHelper3 sInstance;
    private volatile IMediaHelperCb mCallback;

    private MediaHelper3() {
    }

    public static synchronized MediaHelper3 instance(Context context) {
        if (sInstance == null) {
            sInstance = new MediaHelper3();
        }
        return sInstance;
    }

    public void setCallback(IMediaHelperCb callback) {
        mCallback = callback;
    }

    public void syncPlayAndRecord(final String pcmPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String msg = playAndRecord(pcmPath);
                IMediaHelperCb cb = mCallback;
                if (cb != null) {
                    cb.notifyEvt(IMediaHelperCb.synplayrecord_end, msg);
                }
            }
        }, "MediaHelper3").start();
    }

    /** Burst k starts at this sample of the test sound and of the recording. */
    static int burstStart(int k) {
        return (LEAD_MS + k * PERIOD_MS) * SAMPLE_RATE / 1000;
    }

    /** The test sound as 16-bit little-endian PCM, RECORD_MS long. */
    static byte[] testSound() {
        byte[] pcm = new byte[RECORD_MS * SAMPLE_RATE / 1000 * 2];
        int burstLen = BURST_MS * SAMPLE_RATE / 1000;
        for (int k = 0; k < BURSTS; k++) {
            for (int i = 0; i < burstLen; i++) {
                int s = (int) Math.round(TONE_AMPLITUDE * Math.sin(2 * Math.PI * TONE_HZ * i / SAMPLE_RATE));
                int at = 2 * (burstStart(k) + i);
                pcm[at] = (byte) s;
                pcm[at + 1] = (byte) (s >> 8);
            }
        }
        return pcm;
    }

    /** Returns the path written, or what went wrong. */
    private String playAndRecord(String pcmPath) {
        Log.d(TAG, "BEGIN:" + pcmPath);
        byte[] sound = testSound();
        AudioRecord record = null;
        AudioTrack track = null;
        OutputStream out = null;
        try {
            File file = new File(pcmPath);
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            // The plain microphone source, without the platform's echo canceller, so the played
            // bursts reach the recording.
            int recMin = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(recMin, CHUNK_BYTES * 4));
            int playMin = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            track = new AudioTrack(AudioManager.STREAM_VOICE_CALL, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(playMin, CHUNK_BYTES * 4), AudioTrack.MODE_STREAM);
            if (record.getState() != AudioRecord.STATE_INITIALIZED || track.getState() != AudioTrack.STATE_INITIALIZED) {
                return "audio device not available";
            }
            out = new BufferedOutputStream(new FileOutputStream(file));
            byte[] chunk = new byte[CHUNK_BYTES];
            record.startRecording();
            track.play();
            // Each 20 ms written is matched by 20 ms read, so sample i of the recording is taken
            // while sample i of the test sound is played, plus the device's delay.
            for (int pos = 0; pos < sound.length; pos += CHUNK_BYTES) {
                int len = Math.min(CHUNK_BYTES, sound.length - pos);
                track.write(sound, pos, len);
                for (int got = 0; got < len; ) {
                    int n = record.read(chunk, got, len - got);
                    if (n <= 0) {
                        return "record read error " + n;
                    }
                    got += n;
                }
                out.write(chunk, 0, len);
            }
            return pcmPath;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "play and record failed", e);
            return String.valueOf(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (track != null) {
                if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    track.stop();
                }
                track.release();
            }
            if (record != null) {
                if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    record.stop();
                }
                record.release();
            }
            Log.d(TAG, "END:");
        }
    }
}
