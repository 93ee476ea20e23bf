/*
 * Drives the call screens end to end under Robolectric, with every state change observed by
 * polling. Each test starts P2PService fresh through P2PHost, logs in through the AIDL agent, then
 * starts a call in one of three ways: by MakeCall, by an incoming-call event passed to
 * GalnefenConnEvtJni, or by an external intent. It then steps IpCallActivity or VedioCallActivity
 * through their pages by clicking views looked up by resource name. The engine answers from its
 * own thread, so the test sleeps and idles the main looper until the expected view, intent or
 * state appears. Connect and disconnect broadcasts are captured so their JSON can be checked.
 */
package com.galnefen.p2p.standard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnefen.connectevent.api.CommonGalnefenConnSDKAPI_V2_2;
import com.galnefen.connectevent.base.CallStatus;
import com.galnefen.connectevent.base.CallingData;
import com.galnefen.connectevent.sdk.GalnefenConnEvtJni;
import com.galnefen.p2p.P2PHost;
import com.galnefen.p2p.standard.imp.myaidl.AgentManager;
import com.galnefen.p2p.standard.service.P2PService;
import com.galnefen.p2p.standard.test.MinShowWindow;
import com.galnefen.p2p.standard.utils.SystemManger;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The call screens as P2PService opens them, over the engine stand-in (stubs/engine). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallScreensTest {

    private Application app;
    /** The call screen that open showed last. */
    private ActivityController<IpCallActivity> shown;
    /**
     * Built from the binder P2PService returns; every Login, MakeCall, HangupCall and checkInit in
     * these tests goes through it.
     */
    private AgentManager agent;
    /** The connect and disconnect events the call screens hand on to the app. */
    private final List<String> connects = new CopyOnWriteArrayList<>();
    /**
     * Each entry is the broadcast's KEY_BROADCAST_INTENT_DATA string, a JSON object that tests
     * parse for nReason or mediaFormat.
     */
    private final List<String> disconnects = new CopyOnWriteArrayList<>();
    /**
     * Sorts by action suffix: an action ending in "_on_connect" goes to connects, any other action
     * to disconnects. Only the two actions registered in setUp reach this receiver.
     */
    private final BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            (intent.getAction().endsWith("_on_connect") ? connects : disconnects)
                    .add(intent.getStringExtra("KEY_BROADCAST_INTENT_DATA"));
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // MinShowWindow is a process-wide singleton holding the application of the test that made it.
        P2PHost.setStatic(MinShowWindow.class, "minShowWindow", null);
        // CallingData is static and outlives a test, so it is reset to no call (start time 0,
        // status -1) before the service starts.
        CallingData.reset(false);
        CallingData.setStarttime(0);
        CallingData.setStatus(-1);
        // Both actions are built from the package name so they match the ones the screens
        // broadcast.
        IntentFilter events = new IntentFilter(app.getPackageName() + ".android.eventcb_galnefen_android_on_disconnect");
        events.addAction(app.getPackageName() + ".android.eventcb_galnefen_android_on_connect");
        app.registerReceiver(eventReceiver, events);
        // Waits first, so that a request left from the previous test is more than 2 s old when
        // this test's first request arrives.
        later();
        P2PService service = P2PHost.startService(app);
        agent = AgentManager.Stub.asInterface(service.onBind(new Intent()));
        // BooleanSupplier cannot throw checked exceptions, so a RemoteException is rethrown as an
        // AssertionError and fails the test.
        await(() -> {
            try {
                return agent.checkInit();
            } catch (android.os.RemoteException e) {
                throw new AssertionError(e);
            }
        });
        // Login must return 0. The pause after it keeps the test's first call from being refused
        // as a double tap of the login.
        assertEquals(0, agent.Login("appkey", "60000001", "pw", "me", "id1"));
        later();
    }

    @After
    public void tearDown() {
        // Unregistering keeps this receiver from collecting events that belong to later tests.
        app.unregisterReceiver(eventReceiver);
        // Takes down any floating window a test left open, such as the one from the mini-window
        // test.
        MinShowWindow.getInstance(app).removeView();
    }

    /**
     * Runs ms/10 rounds, each a 10 ms sleep followed by a main-looper idle. For example, idle(10)
     * is one round and idle(5) is none, because of integer division.
     */
    private void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets time pass: the SDK refuses a request within 2 s (wall clock) of another as a double tap. */
    private void later() throws InterruptedException {
        Thread.sleep(2100);
    }

    /**
     * Checks once before waiting, then polls up to 500 rounds of about 10 ms each. Unlike
     * P2PHost.await, it fails the test itself when the condition never holds.
     */
    private void await(BooleanSupplier condition) throws Exception {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 500 && !met; i++) {
            idle(10);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    /** Taps a view and lets what it posted (its broadcasts too) run. */
    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getIdentifier returns 0 for an unknown name, so findViewById then gives null and the next
     * assertion shows the mismatch.
     */
    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /**
     * The one-slot array lets the lambda keep the intent it polled. Each getNextStartedActivity
     * removes that intent from the queue, so calls take the started screens in order.
     */
    private Intent nextStarted(Class<?> screen) throws Exception {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    private IpCallActivity open(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible. The controller is kept in
        // shown so a test can drive pause, stop and destroy later.
        shown = Robolectric.buildActivity(IpCallActivity.class, intent).setup();
        return shown.get();
    }

    /** Places a voice call from the call-out page until the connected page shows. */
    private IpCallActivity connectedVoiceCall() throws Exception {
        // Call type 1 is a voice call; type 2 opens the video screen in the next test.
        assertEquals(0, agent.MakeCall("60000002", 1, "Bob", "", true, "", ""));
        // Unlike open, this stops at resume without the visible step.
        IpCallActivity screen = Robolectric.buildActivity(IpCallActivity.class, nextStarted(IpCallActivity.class))
                .create().start().postCreate(null).resume().get();
        // Right after creation the call-out page shows its hang-up button. The wait that follows
        // lasts until the connected page's timer view exists.
        assertNotNull(screen.findViewById(id("btn_call_out_hang_up")));
        await(() -> screen.findViewById(id("call_connect_time")) != null);
        return screen;
    }

    private IpCallActivity ringingCall(int callType) throws Exception {
        // Event 10010 carries the caller's JSON; callType is passed through so one helper serves
        // each type.
        GalnefenConnEvtJni.ButeleventNotify(10010,
                "{\"szCallerNum\":\"60000003\",\"szCallerNickname\":\"Ann\",\"sid\":\"in1\",\"callType\":" + callType + "}");
        IpCallActivity screen = open(nextStarted(IpCallActivity.class));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A ringing call must also post a notification, not only open the screen.
        assertFalse(shadowOf(nm).getAllNotifications().isEmpty());
        assertNotNull(screen.findViewById(id("call_in_name")));
        assertEquals("Ann", ((TextView) screen.findViewById(id("call_in_name"))).getText().toString());
        return screen;
    }

    @Test
    public void job4OutgoingVoiceCallConnectsCountsTimeAndHangsUp() throws Exception {
        IpCallActivity screen = connectedVoiceCall();
        // Advances the wall clock and then the main looper's clock by about a second each, after
        // which the timer shows 00:01.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:01", ((TextView) screen.findViewById(id("call_connect_time"))).getText().toString());
        click(screen.findViewById(id("btn_call_connect_hang_up")));
        await(screen::isFinishing);
        // The last disconnect event, from the user's own hang-up, carries reason 0.
        assertEquals(0, new JSONObject(disconnects.get(disconnects.size() - 1)).getInt("nReason"));
    }

    @Test
    public void job4OutgoingVideoCallOpensTheVideoScreen() throws Exception {
        assertEquals(0, agent.MakeCall("60000002", 2, "Bob", "", true, "", ""));
        // For type 2, IpCallActivity starts VedioCallActivity and finishes itself, which the next
        // two lines check.
        IpCallActivity screen = open(nextStarted(IpCallActivity.class));
        Intent video = nextStarted(VedioCallActivity.class);
        assertTrue(screen.isFinishing());
        // Its page and button bar (the video surfaces themselves need a device).
        VedioCallActivity call = Robolectric.buildActivity(VedioCallActivity.class, video).create().get();
        assertNotNull(call.findViewById(id("end_vediocall_btn")));
        shadowOf(Looper.getMainLooper()).idle(); // the screen's on_connect, on its own
        Thread.sleep(1000); // a second after the call's own request
        click(call.findViewById(id("open_camera_btn")));
        assertNull(ShadowToast.getTextOfLatestToast()); // the first tap is carried out
        Thread.sleep(10);
        click(call.findViewById(id("open_camera_btn"))); // within a second of the first: refused
        assertEquals("操作太频繁，请稍后再试", ShadowToast.getTextOfLatestToast());
        // Hangs up and waits until the connection reports status 1, so the next test starts with
        // no call.
        agent.HangupCall(0);
        await(() -> CommonGalnefenConnSDKAPI_V2_2.CreateCommonGalnefenConn(null, null)
                .GetGalnefenConnStatus().getCurCallStatus() == 1);
    }

    @Test
    public void externalVoiceCallIsPlacedAsVoice() throws Exception {
        // An external request that is not from the agent, with type 0; the first connect event
        // must report mediaFormat 0.
        Intent external = new Intent(IpCallActivity.EXTERNAL_CALL_ACTION)
                .putExtra(IpCallActivity.EXTERNAL_CALL_NUMBER, "60000002")
                .putExtra(IpCallActivity.EXTERNAL_CALL_TYPE, 0);
        IpCallActivity screen = open(external);
        await(() -> screen.findViewById(id("call_connect_time")) != null);
        assertEquals(0, new JSONObject(connects.get(0)).getInt("mediaFormat"));
        click(screen.findViewById(id("btn_call_connect_hang_up")));
        await(screen::isFinishing);
    }

    @Test
    public void job5IncomingVoiceCallIsAnswered() throws Exception {
        IpCallActivity screen = ringingCall(1);
        click(screen.findViewById(id("audio_call_in_answer")));
        await(() -> screen.findViewById(id("call_connect_time")) != null);
        click(screen.findViewById(id("btn_call_connect_hang_up")));
        await(screen::isFinishing);
    }

    @Test
    public void job5IncomingCallIsRefused() throws Exception {
        // Clearing the static makes the ringing screen create a new lock in this test, which is
        // then read back and its shadow extracted.
        P2PHost.setStatic(SystemManger.class, "keyguardLock", null);
        IpCallActivity screen = ringingCall(1);
        ShadowKeyguardManager.ShadowKeyguardLock keyguard =
                Shadow.extract(ReflectionHelpers.getStaticField(SystemManger.class, "keyguardLock"));
        // While the call rings, the lock screen is disabled.
        assertFalse(keyguard.isEnabled());
        click(screen.findViewById(id("btn_info_1")));
        await(screen::isFinishing);
        // The lock is restored only when the screen is destroyed, so the controller is driven
        // through pause, stop and destroy.
        shown.pause().stop().destroy();
        assertTrue(keyguard.isEnabled()); // the lock screen is back once the call is over
    }

    @Test
    public void job5ReplyWithAMessageHangsUpWithItsReason() throws Exception {
        IpCallActivity screen = ringingCall(1);
        click(screen.findViewById(id("btn_info_2")));
        // The reply button opens a bottom-menu dialog with three entries; the test picks the
        // second one (index 1).
        ViewGroup menu = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(id("bottom_menu_layout"));
        assertEquals(3, menu.getChildCount());
        click(menu.getChildAt(1));
        await(screen::isFinishing);
        // The disconnect event for that chosen reply carries reason 100001.
        assertEquals(100001, new JSONObject(disconnects.get(disconnects.size() - 1)).getInt("nReason"));
    }

    @Test
    public void job6MuteHandsFreeMiniWindowAndNotificationHangUp() throws Exception {
        IpCallActivity screen = connectedVoiceCall();
        // Each tap on mute or hands-free toggles the state, so two taps return to the start.
        click(screen.findViewById(id("call_connect_mute_layout")));
        assertTrue(CallStatus.isMute());
        click(screen.findViewById(id("call_connect_mute_layout")));
        assertFalse(CallStatus.isMute());
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        click(screen.findViewById(id("call_connect_hands_free_layout")));
        assertTrue(audio.isSpeakerphoneOn());
        click(screen.findViewById(id("call_connect_hands_free_layout")));
        assertFalse(audio.isSpeakerphoneOn());

        // The mini window: the screen closes, a double tap on the floating window brings the call back.
        click(screen.findViewById(id("min_btn")));
        assertTrue(screen.isFinishing());
        // The floating window is the parent of the mini window's surface view.
        View window = (View) MinShowWindow.getInstance(app).getSuefaceView().getParent();
        // Two taps in a row make the double tap: the first without idling, the second through
        // click, which idles.
        window.performClick();
        click(window);
        IpCallActivity back = open(nextStarted(IpCallActivity.class));
        assertNotNull(back.findViewById(id("call_connect_time")));

        // The ongoing-call notice's hang-up button ends the call.
        PendingIntent hangUp = PendingIntent.getBroadcast(app, 2,
                new Intent("com.notifications.intent.action.ButtonClick"), PendingIntent.FLAG_NO_CREATE);
        assertNotNull(hangUp);
        hangUp.send();
        await(back::isFinishing);
    }
}
