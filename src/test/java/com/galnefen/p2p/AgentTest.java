/*
 * Tests the agents an integrating app creates through GalnefenP2PAPI_V1_0 after P2PService is
 * started with P2PHost. A single proxy implements both the internal-agent and the group callback
 * interfaces and records each callback as its name plus arguments. When no callback is set, events
 * go instead to the class and method named in ConfUtil.prop, here IniTarget. The tests cover
 * login, a call and its hangup broadcast, message, notify and short-message round trips, and group
 * creation followed by a group message. Each agent is usable only once GetStatus returns non-null,
 * and incoming events are injected through GalnefenConnEvtJni.ButeleventNotify.
 */
package com.galnefen.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.galnefen.connectevent.sdk.GalnefenConnEvtJni;
import com.galnefen.p2p.standard.api.GalnefenP2PAPI_V1_0;
import com.galnefen.p2p.standard.api.IGroupGalnefenP2PAgentCB_V1_0;
import com.galnefen.p2p.standard.api.IGroupGalnefenP2PAgent_V1_0;
import com.galnefen.p2p.standard.api.IInternalGalnefenP2PAgentCB_V1_0;
import com.galnefen.p2p.standard.api.IInternalGalnefenP2PAgent_V1_0;
import com.galnefen.p2p.standard.api.IStandardGalnefenP2PAgent;
import com.galnefen.p2p.standard.utils.ConfUtil;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs 17-19: an integrating app's agent, over P2PService, the engine stand-in and InsideReceiver. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgentTest {

    /**
     * The list is static so that IniTarget, whose instance the SDK creates from the class name,
     * can write to the same list as the proxy. It is cleared before each test.
     */
    static final List<String> events = new CopyOnWriteArrayList<>();
    private Application app;
    private Object callback;

    /** A class an app names in galnefenConnStd.ini (mClass, mMethod) for events when no callback is set. */
    public static class IniTarget {
        public void onSdkEvent(int eventId, String json) {
            events.add("ini " + eventId + " " + json);
        }
    }

    @Before
    public void startService() throws Exception {
        app = RuntimeEnvironment.getApplication();
        events.clear();
        P2PHost.startService(app);
        callback = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IInternalGalnefenP2PAgentCB_V1_0.class, IGroupGalnefenP2PAgentCB_V1_0.class},
                (proxy, method, args) -> {
                    // Object methods are not recorded. toString returns "callback", and equals or
                    // hashCode run on the test instance, so the SDK can hold and compare the
                    // proxy.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("toString") ? "callback" : method.invoke(this, args);
                    }
                    events.add(method.getName() + (args == null ? "[]" : Arrays.toString(args)));
                    return null;
                });
    }

    private void await(String event) throws InterruptedException {
        // P2PHost.await polls the condition and returns whether it became true. The assertion
        // message lists the events seen so far.
        assertTrue(event + " not in " + events, P2PHost.await(() -> events.stream().anyMatch(e -> e.startsWith(event))));
    }

    private IStandardGalnefenP2PAgent standardAgentLoggedIn() throws Exception {
        IStandardGalnefenP2PAgent agent = GalnefenP2PAPI_V1_0.createStandardAgent(app,
                (com.galnefen.p2p.standard.api.IStandardGalnefenP2PAgentCb) callback);
        // The agent is not ready until GetStatus returns something, so login waits for that first.
        assertTrue(P2PHost.await(() -> agent.GetStatus() != null));
        assertEquals(0, agent.LoginWithPass("appkey", "60000001", "pw", "Me", "dev1"));
        await("OnLogin[0]");
        return agent;
    }

    private static int callStatus(IStandardGalnefenP2PAgent agent) throws Exception {
        // GetStatus returns a JSON text, and callStatus in it is 4 while a call is connected and 1
        // after the hangup.
        return new JSONObject(agent.GetStatus()).getInt("callStatus");
    }

    @Test
    public void standardAgentLogsInCallsAndHangsUp() throws Exception {
        IStandardGalnefenP2PAgent agent = standardAgentLoggedIn();
        ConfUtil._connectedCallUIMode = "1"; // an app with its own in-call screen gets OnConnect
        Thread.sleep(2000); // the SDK takes a call within 2 s of the last request for a double tap
        assertEquals(0, agent.MakeCall("60000002", 2, "Bob", "", false, "", ""));
        await("OnConnect[16, ");
        assertEquals(4, callStatus(agent));
        assertEquals(0, agent.HangupCall(0));
        // a connected call ends at the app's in-call screen (the SDK's base screens listen for this)
        String finish = app.getPackageName() + ".app_galnefen_android_on_disconnect_finish_activity_action";
        // The action is the app's package name plus a fixed suffix. The test waits until such a
        // broadcast has been sent.
        assertTrue(P2PHost.await(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> finish.equals(i.getAction()))));
        assertEquals(1, callStatus(agent));
    }

    @Test
    public void withNoCallbackEventsGoToTheIniClass() throws Exception {
        // A null callback makes the SDK fall back to the class named in ConfUtil.prop.
        IStandardGalnefenP2PAgent agent = GalnefenP2PAPI_V1_0.createStandardAgent(app, null);
        assertTrue(P2PHost.await(() -> agent.GetStatus() != null));
        // the ini names no class: an app's ini would (ConfUtil re-reads the file, keeping these)
        ConfUtil.prop.setProperty("mClass", IniTarget.class.getName());
        ConfUtil.prop.setProperty("mMethod", "onSdkEvent");
        GalnefenConnEvtJni.ButeleventNotify(10023, "{\"sender\":\"60000002\",\"notifyInfo\":\"ring me\"}");
        // The incoming event 10023 reaches IniTarget as id 3, with notifyInfo renamed to msg and
        // sender kept.
        await("ini 3 {\"sender\":\"60000002\",\"msg\":\"ring me\"}");
        // ConfUtil.prop is static, so the entries are removed to keep later tests from sending
        // events to IniTarget.
        ConfUtil.prop.remove("mClass");
        ConfUtil.prop.remove("mMethod");
    }

    @Test
    public void messagesOnlineNotifyAndShortMessages() throws Exception {
        IInternalGalnefenP2PAgent_V1_0 agent = GalnefenP2PAPI_V1_0.createInternalAgent(app,
                (IInternalGalnefenP2PAgentCB_V1_0) callback);
        assertTrue(P2PHost.await(() -> agent.GetStatus() != null));
        assertEquals(0, agent.Login("appkey", "token1", "60000001", "Me", "dev1"));
        await("OnLogin[0]");

        // IM_SendMessage returns a JSON object whose result field is the 32-character message id.
        String msgId = new JSONObject(agent.IM_SendMessage("0", "t", new String[] {"60000002"}, 1, "hi", "", 0, ""))
                .getString("result");
        assertEquals(32, msgId.length());
        await("OnIM_SendMessage[" + msgId + ", 0, ");
        GalnefenConnEvtJni.ButeleventNotify(10018, "{\"msgType\":\"0\",\"title\":\"t\",\"sender\":\"60000002\","
                + "\"msgId\":\"m1\",\"context\":\"{\\\"text\\\":\\\"hello\\\"}\",\"nickName\":\"Bob\","
                + "\"sendTime\":\"5\",\"serverTime\":\"6\",\"appExtendInfo\":\"x\"}");
        // The nested context JSON is unpacked to its text "hello". The other fields arrive in
        // order: msgType, title, sender, msgId, null, nickName, sendTime, -1, serverTime and
        // appExtendInfo.
        await("OnIM_NewMsgArrive[0, t, 60000002, m1, hello, null, Bob, 5, -1, 6, x]");

        int seq = agent.SendOnlineNotify("60000002", "ring me");
        // SendOnlineNotify's callback puts the result code first and the sequence second.
        // SendShortMsg, which takes the number as an int, reports them the other way round.
        await("OnSendOnlineNotify[0, " + seq + "]");
        seq = agent.SendShortMsg(60000002, "see you");
        await("OnSendShortMsg[" + seq + ", 0]");
        GalnefenConnEvtJni.ButeleventNotify(10043, "{\"sender\":\"60000002\",\"message\":\"ok\"}");
        // An incoming short message reaches OnNewShortMsgArrive as the sender followed by the
        // message text.
        await("OnNewShortMsgArrive[60000002, ok]");
    }

    @Test
    public void groupCreatedAndMessageSent() throws Exception {
        IStandardGalnefenP2PAgent agent = standardAgentLoggedIn();
        IGroupGalnefenP2PAgent_V1_0 group = agent.getGroup((IGroupGalnefenP2PAgentCB_V1_0) callback);
        // Members are given as one semicolon-separated string. The returned sequence must appear
        // as the last argument of the 6201 callback.
        int seq = group.GroupCreate("friends", "", "60000002;60000003");
        await("OnGroupOperateCallBack[0, 6201, {\"groupId\":\"");
        String created = events.stream().filter(e -> e.startsWith("OnGroupOperateCallBack[0, 6201")).findFirst().get();
        assertTrue(created, created.endsWith(", " + seq + "]"));
        // The group id is read from the JSON between the first '{' and the last '}' of the
        // recorded event text.
        String groupId = new JSONObject(created.substring(created.indexOf('{'), created.lastIndexOf('}') + 1))
                .getString("groupId");
        String msgId = new JSONObject(agent.GroupSendMsg("0", groupId, "hello all", "", 0, "")).getString("result");
        await("OnGroupSendMsg[" + msgId + ", ");
        // The test finally checks that no OnLogin[-555] event arrived while the group work ran.
        assertTrue(events.stream().noneMatch(e -> e.startsWith("OnLogin[-555]")));
    }
}
