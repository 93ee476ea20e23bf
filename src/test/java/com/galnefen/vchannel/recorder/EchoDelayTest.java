package com.galnefen.vchannel.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

/** The emulated microphone hears what MediaHelper3 plays, after a set delay, over set noise. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EchoDelayTest {
    private final File pcm = new File(RuntimeEnvironment.getApplication().getFilesDir(), "rec/asyRecord.pcm");
    private ShadowAudioTrack.OnAudioDataWrittenListener speaker;

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(speaker);
        ShadowAudioRecord.clearSource();
    }

    /**
     * Plays and records with the room giving back the sound after delayMs at gain, plus noise; an
     * echo canceller removes the echo of what is played from cancelFromMs on.
     */
    private int record(int delayMs, double gain, int noiseRms, int cancelFromMs) throws Exception {
        final ByteArrayOutputStream room = new ByteArrayOutputStream();
        room.write(new byte[delayMs * 16], 0, delayMs * 16);
        final Random random = new Random(7);
        final int[] played = {0};
        if (speaker != null) {
            ShadowAudioTrack.removeAudioDataListener(speaker);
        }
        speaker = (AudioTrack track, byte[] data, android.media.AudioFormat format) -> {
            synchronized (room) {
                for (int i = 0; i + 1 < data.length; i += 2, played[0]++) {
                    double g = played[0] / 8 < cancelFromMs ? gain : 0;
                    int s = (int) (((data[i] & 0xff) | (data[i + 1] << 8)) * g + random.nextGaussian() * noiseRms);
                    s = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, s));
                    room.write(s);
                    room.write(s >> 8);
                }
            }
        };
        ShadowAudioTrack.addAudioDataListener(speaker);
        final int[] read = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offset, int size, boolean blocking) {
                synchronized (room) {
                    byte[] heard = room.toByteArray();
                    int n = Math.min(size, heard.length - read[0]);
                    System.arraycopy(heard, read[0], audioData, offset, n);
                    read[0] += n;
                    return n;
                }
            }
        });
        final BlockingQueue<Integer> events = new LinkedBlockingQueue<>();
        MediaHelper3 helper = MediaHelper3.instance(RuntimeEnvironment.getApplication());
        helper.setCallback(new IMediaHelperCb() {
            @Override
            public void notifyEvt(int nEvt, String szMsg) {
                events.add(nEvt);
            }

            @Override
            public void callBack() {
            }
        });
        helper.syncPlayAndRecord(pcm.getPath());
        assertEquals(Integer.valueOf(IMediaHelperCb.synplayrecord_end), events.poll(20, TimeUnit.SECONDS));
        assertEquals(MediaHelper3.RECORD_MS * 16L, pcm.length());
        return parseAudioDelay.parse(pcm.getPath());
    }

    @Test
    public void echoDelayOfTheRecordingIsFound() throws Exception {
        assertEquals(137, record(137, 0.1, 50, Integer.MAX_VALUE));
    }

    @Test
    public void recordingsWithoutAMeasurableEchoGiveTheirCodes() throws Exception {
        int never = Integer.MAX_VALUE;
        assertEquals(-3, record(137, 0, 50, never));       // silence: volume too low
        assertEquals(-2, record(137, 0.1, 3000, never));   // noise too loud
        assertEquals(-5, record(800, 0.1, 50, never));     // the echo comes too late
        assertEquals(-4, record(137, 0.1, 50, 1000));      // the platform's canceller takes it away
        assertTrue(pcm.delete());
        assertEquals(-1, parseAudioDelay.parse(pcm.getPath()));
    }
}
