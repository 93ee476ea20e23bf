/*
 * Tests three ways of using the SDK over P2PService. Dialling 00000000 opens the hidden settings
 * list, whose bandwidth dialog saves its values and passes them to the SDK. On a TV device type,
 * MakeCall opens TvConnectedActivity, which places the call and then starts IpCallActivity or
 * VedioCallActivity. An integrating app's subclasses of the base screens ring, dial, answer and
 * time calls. setUp wraps the SDK's connection singleton in a dynamic proxy that records every
 * call before passing it on, so tests can assert exactly which SDK calls the screens made.
 * tearDown puts the real connection back and calls ConfUtil.initConf.
 */
package com.galnefen.p2p.standard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galnefen.connectevent.api.CommonGalnefenConnSDKAPI_V2_2;
import com.galnefen.connectevent.api.ICommonGalnefenConn_V2_2;
import com.galnefen.connectevent.base.CallingData;
import com.galnefen.connectevent.sdk.GalnefenConnEvtJni;
import com.galnefen.p2p.P2PHost;
import com.galnefen.p2p.standard.imp.myaidl.AgentManager;
import com.galnefen.p2p.standard.utils.ConfUtil;
import com.galnefen.p2p.standard.utils.SharedPreferencesUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 15, 16 and 20: the hidden settings, the TV's call screen and an integrating app's screens on the
 * SDK's base screens, over P2PService and the engine stand-in (stubs/engine).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkScreensTest {

    /** An integrating app's ringing screen: rings from its onCreate, answers on a tap. */
    public static class RingScreen extends CallInBaseActivity {
        /**
         * Set in onCreate and read by the test to tap answer without a layout file.
         */
        Button answer;
        Uri ring;

        @Override
        protected Uri getRingUri() {
            // Keeps the URI the base class chooses so the test can check which ring tone was
            // picked.
            return ring = super.getRingUri();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            answer = new Button(this);
            answer.setOnClickListener(v -> answerAudioCall());
            setContentView(answer);
            try {
                // The newcall event's JSON is read from the intent extras. Any JSONException, such
                // as a missing Sid key, finishes the screen instead of ringing.
                JSONObject call = new JSONObject(getIntent().getStringExtra("KEY_BROADCAST_INTENT_DATA"));
                setInComingCallInfo(call.getString("szCallerNum"), call.getString("szCallerNickname"),
                        call.getString("Sid"), 0);
            } catch (org.json.JSONException e) {
                finish();
            }
        }
    }

    /** An integrating app's dialling screen with its own in-call screen. */
    public static class DialScreen extends CallOutBaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Dials as soon as it is created, with type 0; the recorded SDK call shows it arriving
            // as MakeCall with type 1.
            makeCall(getIntent().getStringExtra("number"), 0, "Bob", "", "");
        }

        @Override
        protected boolean isStandardConnectActivity() {
            // Returning false tells the base class that this app shows its own in-call screen,
            // which onConnect opens.
            return false;
        }

        @Override
        protected void onConnect(int type, String callId) {
            super.onConnect(type, callId);
            startActivity(new Intent(this, TalkScreen.class));
            finish();
        }
    }

    /** An integrating app's in-call voice screen. */
    public static class TalkScreen extends AudioConnectBaseActivity {
        /**
         * Gets one entry per showCallDurationTime call, so the test can tell that the timer ran.
         */
        final List<Long> durations = new CopyOnWriteArrayList<>();

        @Override
        protected void showCallDurationTime(long seconds) {
            durations.add(seconds);
        }
    }

    private Application app;
    private AgentManager agent;
    private ICommonGalnefenConn_V2_2 sdk;
    /** The calls that reach the SDK's connection after the service has made it. */
    private final List<String> sdkCalls = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // CallingData is static, so it is set back to no call before each test.
        CallingData.reset(false);
        CallingData.setStarttime(0);
        CallingData.setStatus(-1);
        agent = AgentManager.Stub.asInterface(P2PHost.startService(app).onBind(new Intent()));
        // P2PHost.await only returns whether the condition held, so the result is asserted here.
        assertTrue(P2PHost.await(() -> {
            try {
                return agent.checkInit();
            } catch (android.os.RemoteException e) {
                throw new AssertionError(e);
            }
        }));
        // The real connection is taken before it is replaced, so the proxy can pass calls to it
        // and tearDown can put it back.
        sdk = CommonGalnefenConnSDKAPI_V2_2.CreateCommonGalnefenConn(null, null);
        P2PHost.setStatic(CommonGalnefenConnSDKAPI_V2_2.class, "iimp", Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {ICommonGalnefenConn_V2_2.class}, (proxy, method, args) -> {
                    // Records the call before passing it on, so a call that throws is still
                    // listed.
                    sdkCalls.add(method.getName() + (args == null ? "[]" : Arrays.toString(args)));
                    try {
                        return method.invoke(sdk, args);
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflection wrapper so callers see the SDK's own exception.
                        throw e.getCause();
                    }
                }));
    }

    @After
    public void tearDown() throws Exception {
        P2PHost.setStatic(CommonGalnefenConnSDKAPI_V2_2.class, "iimp", sdk);
        ConfUtil.initConf(app);
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private Intent nextStarted(Class<?> screen) throws Exception {
        // Peeks while waiting so the intent stays queued, then takes it only once it is known to
        // exist.
        assertTrue(P2PHost.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    private void loggedIn() throws Exception {
        assertEquals(0, agent.Login("appkey", "60000001", "pw", "me", "id1"));
        // A deadline 2.1 s ahead; waiting through P2PHost.await keeps the main looper running in
        // the meantime.
        long later = System.currentTimeMillis() + 2100; // the SDK refuses a call within 2 s of the last request
        assertTrue(P2PHost.await(() -> System.currentTimeMillis() > later));
    }

    /** Ends the call from the app's side and waits until the engine is idle again. */
    private void hangUpAndWaitIdle() throws Exception {
        agent.HangupCall(0);
        // Status 1 is the engine's idle state, which the next test relies on.
        assertTrue(P2PHost.await(() -> sdk.GetGalnefenConnStatus().getCurCallStatus() == 1));
    }

    /** What Android does after finish(): the screen goes away, with its receivers. */
    private static void destroyWhenFinished(ActivityController<? extends Activity> screen) throws Exception {
        // finish() only marks the screen. Driving pause, stop and destroy lets its receivers go,
        // so they do not react to later events.
        assertTrue(P2PHost.await(() -> screen.get().isFinishing()));
        screen.pause().stop().destroy();
    }

    @Test
    public void job15HiddenNumberOpensTheSettingsWhoseValuesReachTheSdk() throws Exception {
        // This number opens the settings screen instead of placing a call, and nothing reaches the
        // SDK before a setting is changed.
        assertEquals(0, agent.MakeCall("00000000", 1, "", "", true, "", ""));
        MijiItemsActivity screen = Robolectric.buildActivity(MijiItemsActivity.class,
                nextStarted(MijiItemsActivity.class)).setup().get();
        ListView list = screen.findViewById(id("mijiview"));
        // The list has one row for each name in the settings name array.
        assertEquals(app.getResources().getStringArray(com.galnefen.vchannel.R.array.butelconnect_miji_name).length, list.getCount());
        assertTrue(sdkCalls.isEmpty());

        list.performItemClick(null, 1, 1); // the bandwidth
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(id("edt_up_bandwidth"))).setText("512");
        ((EditText) dialog.findViewById(id("edt_down_bandwidth"))).setText("256");
        // Confirming saves both values and makes exactly one SDK call carrying them, up bandwidth
        // then down.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("512", SharedPreferencesUtil.getConfig(app, SharedPreferencesUtil.UP_BANDWIDTH));
        assertEquals("256", SharedPreferencesUtil.getConfig(app, SharedPreferencesUtil.DOWN_BANDWIDTH));
        assertEquals(Arrays.asList("SetBandWidth[512, 256]"), sdkCalls);
        TextView row = list.getAdapter().getView(1, null, list).findViewById(id("miji_items_txt"));
        // The row rebuilt by the adapter shows the saved values as up/down, here 512/256.
        assertTrue(row.getText().toString(), row.getText().toString().endsWith("512/256"));
    }

    @Test
    public void job16TvCallOpensTheTvScreenWhichPlacesTheCall() throws Exception {
        loggedIn();
        // With the TV device type, MakeCall itself reaches nothing in the SDK; the TV screen
        // places the call once it is set up.
        ConfUtil._deviceType = ConfUtil.DEVICE_TV;
        assertEquals(0, agent.MakeCall("60000002", 1, "Bob", "", true, "", ""));
        assertTrue(sdkCalls.isEmpty());
        ActivityController<TvConnectedActivity> tv = Robolectric.buildActivity(TvConnectedActivity.class,
                nextStarted(TvConnectedActivity.class)).setup();
        assertEquals("Bob", ((TextView) tv.get().findViewById(id("call_out_name"))).getText().toString());
        // After the call is placed, the connected screen is started with the dialled number.
        Intent connected = nextStarted(IpCallActivity.class);
        assertEquals(Arrays.asList("MakeCall[60000002, 1, Bob, ]"), sdkCalls);
        destroyWhenFinished(tv);
        IpCallActivity call = Robolectric.buildActivity(IpCallActivity.class, connected).setup().get();
        assertEquals("60000002", ((TextView) call.findViewById(id("call_connect_number"))).getText().toString());
        hangUpAndWaitIdle();
    }

    @Test
    public void job16TvVideoCallHandsItsConnectMessageToTheVideoScreen() throws Exception {
        loggedIn();
        ConfUtil._deviceType = ConfUtil.DEVICE_TV;
        assertEquals(0, agent.MakeCall("60000002", 2, "Bob", "", true, "", ""));
        ActivityController<TvConnectedActivity> tv = Robolectric.buildActivity(TvConnectedActivity.class,
                nextStarted(TvConnectedActivity.class)).setup();
        // For a video call, the TV screen passes the connect event to the video screen as a JSON
        // "msg" extra with a non-empty Sid.
        JSONObject connected = new JSONObject(nextStarted(VedioCallActivity.class).getStringExtra("msg"));
        assertFalse(connected.getString("Sid").isEmpty());
        destroyWhenFinished(tv);
        hangUpAndWaitIdle();
    }

    @Test
    public void job20IntegratorsRingingScreenRingsAndAnswers() throws Exception {
        loggedIn();
        ConfUtil._inCommingCallUIMode = "1"; // the app gets OnNewcall and shows a ringing screen
        GalnefenConnEvtJni.ButeleventNotify(10010,
                "{\"szCallerNum\":\"60000003\",\"szCallerNickname\":\"Ann\",\"sid\":\"in1\",\"callType\":1}");
        String newCall = app.getPackageName() + ".android.eventcb_galnefen_android_on_newcall";
        Intent[] event = new Intent[1];
        // Scans every broadcast sent so far for the newcall action and keeps the first one found.
        assertTrue(P2PHost.await(() -> (event[0] = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> newCall.equals(i.getAction())).findFirst().orElse(null)) != null));
        ActivityController<RingScreen> ring = Robolectric.buildActivity(RingScreen.class,
                new Intent().putExtras(event[0])).setup();
        assertEquals("android.resource://" + app.getPackageName() + "/raw/butelconnect_puretone",
                String.valueOf(ring.get().ring));
        // Creating the ringing screen records the call as ringing (status 1) with the caller's
        // nickname.
        assertEquals(1, CallingData.getStatus());
        assertEquals("Ann", CallingData.getDstNickName());

        ring.get().answer.performClick();
        Intent connected = nextStarted(IpCallActivity.class);
        assertEquals("60000003", connected.getStringExtra("com.galnefen.p2p.standard.ui.activity.ipcall.number"));
        // Answering a voice call reaches the SDK as AnswerCall with type 1.
        assertTrue(sdkCalls.contains("AnswerCall[1]"));
        destroyWhenFinished(ring);
        hangUpAndWaitIdle();
    }

    @Test
    public void job20IntegratorsDialScreenCallsAndOpensItsInCallScreenOnConnect() throws Exception {
        loggedIn();
        ActivityController<DialScreen> dial = Robolectric.buildActivity(DialScreen.class,
                new Intent().putExtra("number", "60000002")).setup();
        ActivityController<TalkScreen> talk = Robolectric.buildActivity(TalkScreen.class,
                nextStarted(TalkScreen.class)).setup();
        // Only the dial screen's call reached the SDK by the time the in-call screen opened.
        assertEquals(Arrays.asList("MakeCall[60000002, 1, Bob, ]"), sdkCalls);
        destroyWhenFinished(dial);
        // Status 2 while the call is connected.
        assertEquals(2, CallingData.getStatus());
        // One second of main-looper time is enough for at least one duration update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(talk.get().durations.isEmpty());

        talk.get().hungupCall(0);
        destroyWhenFinished(talk);
        // Hanging up from the in-call screen sets the status back to -1, as setUp does.
        assertEquals(-1, CallingData.getStatus());
        assertTrue(P2PHost.await(() -> sdk.GetGalnefenConnStatus().getCurCallStatus() == 1));
    }
}
