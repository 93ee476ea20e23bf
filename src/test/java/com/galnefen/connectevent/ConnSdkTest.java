/*
 * Drives the call SDK through its public connection and group interfaces, over the engine stub.
 * Events arrive on the engine's thread and are posted to the main looper. A dynamic proxy
 * implements both callback interfaces and records each callback as its method name followed by its
 * arguments. await polls that list while idling the main looper. Each test first clears the SDK's
 * static "iimp" field, so the next CreateCommonGalnefenConn builds a new connection. One test runs
 * init, the ini copy, login, an outgoing and an incoming call, a group delete and an IM send in
 * order. The others check refusals of bad numbers, refusals when offline, and the hands-free flag.
 */
package com.galnefen.connectevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import com.galnefen.connectevent.api.CommonGalnefenConnSDKAPI_V2_2;
import com.galnefen.connectevent.api.ICommonGalnefenConnCB_V2_2;
import com.galnefen.connectevent.api.ICommonGalnefenConn_V2_2;
import com.galnefen.connectevent.api.IGroupGalnefenConnCB_V2_2;
import com.galnefen.connectevent.api.IGroupGalnefenConn_V2_2;
import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;
import com.galnefen.connectevent.sdk.GalnefenConnEvtJni;
import com.galnefen.p2p.P2PHost;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The call SDK as P2PService drives it, over the engine stand-in in stubs/engine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnSdkTest {

    /**
     * A copy-on-write list, because the callback proxy adds to it while the test thread searches
     * it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Application app;
    private ICommonGalnefenConn_V2_2 client;
    private IGroupGalnefenConn_V2_2 group;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Object cb = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ICommonGalnefenConnCB_V2_2.class, IGroupGalnefenConnCB_V2_2.class},
                (proxy, method, args) -> {
                    // An event is recorded as, for example, "OnInit[0]", or "OnX[]" when there are
                    // no arguments. The tests match on prefixes of this text.
                    events.add(method.getName() + (args == null ? "[]" : Arrays.toString(args)));
                    return null;
                });
        // The SDK keeps its first connection for the process: each test starts as a new process does.
        P2PHost.setStatic(CommonGalnefenConnSDKAPI_V2_2.class, "iimp", null);
        client = CommonGalnefenConnSDKAPI_V2_2.CreateCommonGalnefenConn(app, (ICommonGalnefenConnCB_V2_2) cb);
        group = client.getGroupConn((IGroupGalnefenConnCB_V2_2) cb);
    }

    /** Waits for an event starting with the text, delivered from the engine's thread through the main looper. */
    private void await(String event) throws InterruptedException {
        // Tries up to 500 rounds of a 10 ms sleep, about 5 s in all. Each round idles the main
        // looper so that callbacks posted there run before the next check.
        for (int i = 0; i < 500 && events.stream().noneMatch(e -> e.startsWith(event)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(event + " not in " + events, events.stream().anyMatch(e -> e.startsWith(event)));
    }

    @Test
    public void initLoginCallHangupGroupAndImReportBack() throws Exception {
        File ini = new File(Environment.getExternalStorageDirectory(), app.getPackageName() + "/butelconnect.ini");
        // Init is called with an empty argument and returns 0 at once. OnInit[0] follows later,
        // through the looper.
        assertEquals(0, client.Init(""));
        await("OnInit[0]");
        String asset = new String(app.getAssets().open("butelconnect.ini").readAllBytes(), StandardCharsets.UTF_8);
        // The ini file is copied from the assets while the test runs, so the loop waits up to 200
        // × 10 ms for it to appear with the asset's content.
        for (int i = 0; i < 200 && !(ini.exists() && asset.equals(new String(Files.readAllBytes(ini.toPath())))); i++) {
            Thread.sleep(10);
        }
        assertEquals(asset, new String(Files.readAllBytes(ini.toPath()), StandardCharsets.UTF_8));
        // A second Init keeps the engine settings already on storage.
        Files.write(ini.toPath(), "[engine]\nedited=1\n".getBytes(StandardCharsets.UTF_8));
        // The events are cleared, so the following await needs a new OnInit, not the one from the
        // first Init.
        events.clear();
        assertEquals(0, client.Init(""));
        await("OnInit[0]");
        // Gives a late copy time to overwrite the edited file before its content is checked.
        Thread.sleep(100);
        assertEquals("[engine]\nedited=1\n", new String(Files.readAllBytes(ini.toPath()), StandardCharsets.UTF_8));

        assertEquals(0, client.Login("appkey", "60000001", "pw", "dev", "id1"));
        await("OnLogin[0]");
        // The connection status is 3 after this login.
        assertEquals(3, client.GetGalnefenConnStatus().getCurConnStatus());

        // An 8-digit number is accepted. The offline test shows that 7 and 11 digits return -1.
        assertEquals(0, client.MakeCall("60000002", 2, "Bob", ""));
        await("OnRing[");
        await("OnConnect[16, ");
        // The call status is 4 while the call is connected and 1 again after the hangup. The code
        // passed to HangupCall comes back as OnDisconnect's first argument.
        assertEquals(4, client.GetGalnefenConnStatus().getCurCallStatus());
        assertEquals(0, client.HangupCall(-10003));
        await("OnDisconnect[-10003, ");
        assertEquals(1, client.GetGalnefenConnStatus().getCurCallStatus());
        // A caller rings in (played as the engine reports it); answered with voice only.
        GalnefenConnEvtJni.ButeleventNotify(10010,
                "{\"szCallerNum\":\"60000003\",\"szCallerNickname\":\"Ann\",\"sid\":\"in1\",\"callType\":1}");
        await("OnNewcall[60000003, Ann, in1, 1, ]");
        assertEquals(0, client.AnswerCall(1));
        await("OnConnect[0, ");
        assertEquals(0, client.HangupCall(0));
        await("OnDisconnect[0, ");

        int seq = group.GroupDelete("g7");
        // GroupDelete returns a sequence number, which the callback repeats as its last argument
        // after the operation code and the group id.
        await("OnGroupOperateCallBack[0, 6206, {\"groupId\":\"g7\"}, " + seq + "]");
        String msgId = client.IM_SendMessageComb("text2", "t", new String[] {"60000002"}, 1, "hi", "", 0, 0, "");
        // The message id that IM_SendMessageComb returns has 32 characters, and the send callback
        // quotes it first.
        assertEquals(32, msgId.length());
        await("OnIM_SendMessageComb[" + msgId + ", 0, ");
    }

    @Test
    public void offlineRequestsAndBadNumbersAreRefused() {
        assertEquals(-1, client.MakeCall("1234567", 1, "", ""));
        // Numbers are refused synchronously, before any network check.
        assertEquals(-1, client.MakeCall("12345678901", 2, "", ""));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Init and Login return 3 and IM_SendMessageComb returns the
        // string "3" instead of a message id.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(3, client.Init(""));
        assertEquals(3, client.Login("appkey", "60000001", "pw", "dev", "id1"));
        assertEquals("3", client.IM_SendMessageComb("text2", "t", new String[] {"60000002"}, 1, "hi", "", 0, 0, ""));
    }

    @Test
    public void handsFreeSwitchesEchoDetectionOnAndOff() {
        // mianTi sets the adapter's static openDi flag to the value passed in, true and then
        // false.
        GalnefenConnEvtAdapter.instance().mianTi(true);
        assertTrue(GalnefenConnEvtAdapter.openDi);
        GalnefenConnEvtAdapter.instance().mianTi(false);
        assertFalse(GalnefenConnEvtAdapter.openDi);
    }
}
