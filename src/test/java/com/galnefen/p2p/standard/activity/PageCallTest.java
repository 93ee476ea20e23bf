/*
 * Checks the page-to-SDK path. A makeCall from the WebView's JS interface is validated by the app
 * and shows a toast for each rejected case. Only a valid request starts IpCallActivity, carrying
 * the page's number, type and cad. Setup does what the host and the main screen do: start
 * P2PService, set the app context, initialise and bind the app's agent, and wait for checkInit.
 * Preferences are then set so each check can be tripped in turn.
 */
package com.galnefen.p2p.standard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.galnefen.p2p.P2PHost;
import com.galnefen.p2p.standard.imp.GalnefenP2PAgentController;
import com.galnefen.p2p.standard.imp.myaidl.AgentManager;
import com.galnefen.p2p.standard.service.P2PService;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.agent.AppP2PAgentManager;
import com.galnefen.vchannel.preference.DaoPreference;
import com.galnefen.vchannel.preference.DaoPreference.PrefType;
import com.galnefen.vchannel.ui.activity.VChannelWebActivity;
import com.galnefen.vchannel.ui.biz.GalnefenCallJSInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 3: a page's makeCall reaches the call SDK, which opens the call-out screen. */
@RunWith(RobolectricTestRunner.class)
public class PageCallTest {

    /**
     * For example, call("60000002", 1) gives a JSON object with nube 60000002, cad c1, type 1,
     * name Bob and an empty iconurl.
     */
    private static String call(String nube, int type) throws Exception {
        return new JSONObject().put("nube", nube).put("cad", "c1").put("type", type).put("name", "Bob")
                .put("iconurl", "").toString();
    }

    /** The app lets one call through per 3 s (wall clock); then the main looper runs what it posted. */
    private static void pageCall(GalnefenCallJSInterface page, String json) throws Exception {
        // The sleep puts each makeCall more than 3 s after the previous one, so none is dropped by
        // the rate check.
        Thread.sleep(3100);
        page.makeCall(json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageCallIsCheckedThenPlacedWithItsNumberAndType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host's part: bindService reaches P2PService.
        P2PService service = P2PHost.startService(app);
        GalnefenP2PAgentController.SetAppContext(app);
        // As the main screen does at start: the app's agent binds the call service, which initialises.
        AppP2PAgentManager.init();
        GalnefenP2PAgentController.startBindRemoteService();
        AgentManager agent = AgentManager.Stub.asInterface(service.onBind(new Intent()));
        // Waits up to 300 rounds of about 10 ms. The loop only ends the wait; the result is not
        // asserted here.
        for (int i = 0; i < 300 && !agent.checkInit(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Setting the logged-in number to 60000001 lets the own-number check below be tripped.
        DaoPreference.setKeyValue(PrefType.LOGIN_NUBENUMBER, "60000001");
        DaoPreference.setKeyValue(PrefType.KEY_ALLOWED_CALL_2G3G4G, "1");

        VChannelWebActivity activity = Robolectric.buildActivity(VChannelWebActivity.class).setup().get();
        GalnefenCallJSInterface page = (GalnefenCallJSInterface) shadowOf((WebView) activity.findViewById(R.id.webview))
                .getJavascriptInterface("galnefen");

        // With registration not marked ok, the first call is stopped with the toast shown while
        // the service connects.
        DaoPreference.setKeyValue(PrefType.KEY_FOR_SIP_REG_OK, "false");
        pageCall(page, call("60000002", 1));
        assertEquals("正在连接服务，请稍候", ShadowToast.getTextOfLatestToast());
        DaoPreference.setKeyValue(PrefType.KEY_FOR_SIP_REG_OK, "true");
        // Registration is marked ok, then an empty number and then the user's own number are each
        // refused with their own toast.
        pageCall(page, call("", 1));
        assertEquals(app.getString(R.string.call_util_toast_number_empty), ShadowToast.getTextOfLatestToast());
        pageCall(page, call("60000001", 2));
        assertEquals(app.getString(R.string.call_util_toast_not_self), ShadowToast.getTextOfLatestToast());
        // None of the three refused calls started a screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        // A valid call; the started screen is polled for, since it arrives through the call
        // service.
        pageCall(page, call("60000002", 1));
        Intent started = null;
        for (int i = 0; i < 300 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(IpCallActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("60000002", started.getStringExtra(IpCallActivity.CALL_NUMBER));
        // Page type 1 arrives at the call screen as CALL_TYPE 101.
        assertEquals(101, started.getIntExtra(IpCallActivity.CALL_TYPE, 0));
        assertEquals("c1", started.getStringExtra(IpCallActivity.CALL_CAD));
    }
}
