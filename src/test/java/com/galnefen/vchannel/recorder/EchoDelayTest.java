/*
 * Builds a simulated room between Robolectric's shadow AudioTrack and AudioRecord: samples written
 * to any track are scaled, noised and queued behind leading silence, and the recording source
 * reads from that same buffer. record runs MediaHelper3's synchronous play-and-record into a PCM
 * file and returns parseAudioDelay's code, so each test picks delay, gain, noise and canceller
 * onset to get a known result. The AudioDetectActivity tests run the same room under the full
 * application, with StubServer serving the upload paths, then check preferences, the uploaded
 * report and which result panel shows. tearDown stops the server and detaches listener and source
 * so rooms do not leak between tests.
 */
package com.galnefen.vchannel.recorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioTrack;
import android.os.Looper;
import android.view.View;

import com.galnefen.stubs.CustomerServiceStub;
import com.galnefen.stubs.NpsStub;
import com.galnefen.stubs.PhotoUploadStub;
import com.galnefen.stubs.StubServer;
import com.galnefen.vchannel.AppApplication;
import com.galnefen.vchannel.AppStartTest;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.preference.DaoPreference;
import com.galnefen.vchannel.preference.DaoPreference.PrefType;
import com.galnefen.vchannel.ui.activity.AudioDetectActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The emulated microphone hears what MediaHelper3 plays, after a set delay, over set noise; and the
 * echo test of the settings (job 12) in that room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EchoDelayTest {
    /**
     * The helper records here; record checks its length is RECORD_MS * 16 bytes.
     */
    private final File pcm = new File(RuntimeEnvironment.getApplication().getFilesDir(), "rec/asyRecord.pcm");
    /**
     * Kept so room and tearDown can detach it; two attached listeners would write each played
     * block into the buffer twice.
     */
    private ShadowAudioTrack.OnAudioDataWrittenListener speaker;
    /**
     * Null until runEchoTest starts it, hence the check in tearDown.
     */
    private StubServer server;
    /** Where the echo test reports its record. */
    private String customerService = CustomerServiceStub.PATH;

    @BeforeClass
    public static void pointNpsHere() throws Exception {
        AppStartTest.pointNpsHere();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        ShadowAudioTrack.removeAudioDataListener(speaker);
        ShadowAudioRecord.clearSource();
    }

    /**
     * Sets up the room: the microphone hears what is played after delayMs at gain, plus noise; an echo
     * canceller removes the echo of what is played from cancelFromMs on.
     */
    private void room(int delayMs, double gain, int noiseRms, int cancelFromMs) throws Exception {
        // Shared buffer, locked on itself, written by the speaker listener and read by the record
        // source.
        final ByteArrayOutputStream room = new ByteArrayOutputStream();
        // 16 bytes per millisecond is 8 two-byte samples, the rate the loop below assumes; a delay
        // of 137 puts 2192 zero bytes before the first echo.
        room.write(new byte[delayMs * 16], 0, delayMs * 16);
        // A fixed seed gives the same noise on every run, so the expected codes stay stable.
        final Random random = new Random(7);
        // One-element arrays let the lambda and the anonymous source update their counters.
        final int[] played = {0};
        if (speaker != null) {
            ShadowAudioTrack.removeAudioDataListener(speaker);
        }
        speaker = (AudioTrack track, byte[] data, android.media.AudioFormat format) -> {
            synchronized (room) {
                // Walks little-endian 16-bit samples and skips an odd trailing byte; played counts
                // samples over the room's whole life, not per write.
                for (int i = 0; i + 1 < data.length; i += 2, played[0]++) {
                    // played / 8 is playback time in ms; from cancelFromMs on the echo is dropped
                    // and only noise remains, e.g. 1000 silences from sample 8000 on, while
                    // Integer.MAX_VALUE never does.
                    double g = played[0] / 8 < cancelFromMs ? gain : 0;
                    // The low byte is masked to unsigned and the high byte is shifted with its
                    // sign, giving the signed sample.
                    int s = (int) (((data[i] & 0xff) | (data[i + 1] << 8)) * g + random.nextGaussian() * noiseRms);
                    // Clamping to the short range makes loud noise such as 3000 saturate instead
                    // of wrapping when the two bytes are written.
                    s = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, s));
                    // write(int) keeps only the low 8 bits, so this pair stores low byte then high
                    // byte, the order read back above.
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
                    // Copies the whole buffer on each read; read[0] marks how far the recorder has
                    // consumed it.
                    byte[] heard = room.toByteArray();
                    // When the recorder has caught up with playback n is 0 and the read returns at
                    // once, whatever blocking asks.
                    int n = Math.min(size, heard.length - read[0]);
                    System.arraycopy(heard, read[0], audioData, offset, n);
                    read[0] += n;
                    return n;
                }
            }
        });
    }

    /** Plays and records in the room. */
    private int record(int delayMs, double gain, int noiseRms, int cancelFromMs) throws Exception {
        room(delayMs, gain, noiseRms, cancelFromMs);
        final BlockingQueue<Integer> events = new LinkedBlockingQueue<>();
        MediaHelper3 helper = MediaHelper3.instance(RuntimeEnvironment.getApplication());
        // Event codes are queued from whichever thread the helper reports on, so the test thread
        // can wait on them.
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
        // poll gives null after 20 s, so a helper that never ends fails here too.
        assertEquals(Integer.valueOf(IMediaHelperCb.synplayrecord_end), events.poll(20, TimeUnit.SECONDS));
        assertEquals(MediaHelper3.RECORD_MS * 16L, pcm.length());
        // Returns the measured delay in ms, or one of the negative codes the next test checks.
        return parseAudioDelay.parse(pcm.getPath());
    }

    @Test
    public void recordingsWithoutAMeasurableEchoGiveTheirCodes() throws Exception {
        int never = Integer.MAX_VALUE;
        // Gain 0 plays no echo at all, leaving only the low noise.
        assertEquals(-3, record(137, 0, 50, never));       // silence: volume too low
        assertEquals(-2, record(137, 0.1, 3000, never));   // noise too loud
        assertEquals(-5, record(800, 0.1, 50, never));     // the echo comes too late
        assertEquals(-4, record(137, 0.1, 50, 1000));      // the platform's canceller takes it away
        // With the recording gone, parse answers -1.
        assertTrue(pcm.delete());
        assertEquals(-1, parseAudioDelay.parse(pcm.getPath()));
    }

    /** Job 12: the settings' echo test measures the delay, keeps it as the echo tail and reports the record. */
    @Test
    @Config(application = AppApplication.class)
    public void echoTestSavesTheDelayAndUploadsTheRecord() throws Exception {
        // Gain 0.1 at 137 ms should end on the success panel.
        AudioDetectActivity screen = runEchoTest(137, 0.1, R.id.voice_detect_rl_3);
        assertEquals("137", DaoPreference.getKeyValue(PrefType.KEY_ECHO_TAIL, ""));
        assertEquals("1", DaoPreference.getKeyValue(PrefType.HAS_AUDIO_DETECTED_OK, ""));
        String report = uploadedReport("Ret:137;");
        // The report ends with the record's address after the 14-character "RecordFileUrl:" label;
        // its download must match the saved record byte for byte.
        byte[] uploaded = StubServer.readAll(new URL(report.substring(report.indexOf("RecordFileUrl:") + 14)).openStream());
        assertArrayEquals(Files.readAllBytes(new File(AudioDetectHelper.RECORD_FILE_SAVE_PATH).toPath()), uploaded);
        AppStartTest.waitFor(() -> screen.isFinishing()); // the result shows for 2 s
    }

    @Test
    @Config(application = AppApplication.class)
    public void echoTestWithoutEchoShowsTheFailurePanel() throws Exception {
        // With no echo the failure panel is expected and the code -3 is kept as the reason.
        AudioDetectActivity screen = runEchoTest(137, 0, R.id.voice_detect_rl_4);
        assertEquals("-3", DaoPreference.getKeyValue(PrefType.HAS_AUDIO_DETECTED_NG_REASON, ""));
        // No echo tail is stored when the test fails.
        assertEquals("", DaoPreference.getKeyValue(PrefType.KEY_ECHO_TAIL, ""));
        uploadedReport("Ret:-3;");
        // On failure the screen stays open and offers the restart button.
        assertFalse(screen.isFinishing());
        assertTrue(screen.findViewById(R.id.restart_voice_detect).isShown());
    }

    /** A record that the customer-service system never took is no upload success. */
    @Test
    @Config(application = AppApplication.class)
    public void reportNotTakenMarksTheUploadFailed() throws Exception {
        // runEchoTest builds the log-upload address from this field, so the report goes to a path
        // other than CustomerServiceStub.PATH.
        customerService = "/NoCustomerService/";
        runEchoTest(137, 0.1, R.id.voice_detect_rl_3);
        AppStartTest.waitFor(() -> "false".equals(DaoPreference.getKeyValue(PrefType.AUDIO_DETECT_UPLOAD_SUCCESS, "")));
    }

    /** Starts the echo test on its screen in the room and waits for the result panel. */
    private AudioDetectActivity runEchoTest(int delayMs, double gain, int resultPanel) throws Exception {
        server = StubServer.start(AppStartTest.port);
        NpsStub.register(server);
        // Upload addresses are set in preferences before the screen is built, pointing at this
        // run's server.
        DaoPreference.setKeyValue(PrefType.FILE_UPLOAD_SERVER_URL, server.url() + PhotoUploadStub.PATH + "NubePhotoUpload");
        DaoPreference.setKeyValue(PrefType.LOG_UPLOAD_SERVER_URL, server.url() + customerService);
        // Noise is fixed at 50 and the canceller never starts, so only delay and gain vary.
        room(delayMs, gain, 50, Integer.MAX_VALUE);
        AudioDetectActivity screen = Robolectric.buildActivity(AudioDetectActivity.class).setup().get();
        Thread.sleep(500); // a tap within 500 ms of the last test's counts as a double tap
        screen.findViewById(R.id.start_voice_detect).performClick();
        // Runs the work the click posted to the main looper, so the panel shown right after
        // starting is visible before the wait.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.voice_detect_rl_2).getVisibility());
        // The result arrives later from the test's playback and recording, so this polls instead
        // of idling once.
        AppStartTest.waitFor(() -> screen.findViewById(resultPanel).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** The echo-test report the customer-service system got; it tells the result. */
    private String uploadedReport(String result) throws Exception {
        // The report is read only once the upload success flag is "true".
        AppStartTest.waitFor(() -> "true".equals(DaoPreference.getKeyValue(PrefType.AUDIO_DETECT_UPLOAD_SUCCESS, "")));
        // Exactly one report is expected per echo test.
        assertEquals(1, CustomerServiceStub.of(server).reports.size());
        String report = CustomerServiceStub.of(server).reports.get(0).get("fileURL");
        // The report must begin with the AudioDetect tag and the given result; the report text is
        // the failure message.
        assertTrue(report, report.startsWith("(Tag:AudioDetect;" + result + "Device:"));
        return report;
    }
}
