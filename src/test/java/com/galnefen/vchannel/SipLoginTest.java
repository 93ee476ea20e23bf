/*
 * Drives the main screen under Robolectric and checks that, with an account number and access
 * token saved in preferences, the call service comes up and SIP registration turns
 * KEY_FOR_SIP_REG_OK from "false" to "true" and broadcasts UPDATESIP. It then logs out and back in
 * through AppP2PAgentManager and waits for the flag to follow each step. The test overwrites
 * Build.CPU_ABI, and restoreAbi puts the real value back after every test.
 */
package com.galnefen.vchannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;
import android.os.Looper;

import com.galnefen.p2p.P2PHost;
import com.galnefen.p2p.standard.imp.GalnefenP2PAgentController;
import com.galnefen.vchannel.agent.AppP2PAgentManager;
import com.galnefen.vchannel.preference.DaoPreference;
import com.galnefen.vchannel.preference.DaoPreference.PrefType;
import com.galnefen.vchannel.ui.activity.MainFragmentActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Job 2's call-SDK part: the main screen starts the SDK and logs the signed-in account in to SIP. */
@RunWith(RobolectricTestRunner.class)
public class SipLoginTest {
    /**
     * Read when the test object is built, before the test overwrites it, so restoreAbi has the
     * device's real value.
     */
    private final String abi = Build.CPU_ABI;

    @After
    public void restoreAbi() {
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", abi);
    }

    @Test
    public void mainScreenLogsTheAccountInToSip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "armeabi-v7a"); // the engine's build
        // Clearing the cached singleton keeps a manager left from an earlier test in the same JVM
        // from being reused.
        ReflectionHelpers.setStaticField(AppP2PAgentManager.class, "instance", null);
        P2PHost.startService(app);
        DaoPreference.setKeyValue(PrefType.LOGIN_NUBENUMBER, "60000001");
        DaoPreference.setKeyValue(PrefType.LOGIN_ACCESSTOKENID, "token1");
        // Starting from "false" means the later wait for "true" can only pass through a
        // registration made in this run.
        DaoPreference.setKeyValue(PrefType.KEY_FOR_SIP_REG_OK, "false");

        Robolectric.buildActivity(MainFragmentActivity.class).setup();
        assertTrue(P2PHost.await(() -> GalnefenP2PAgentController.instance().GetStatus() != null)); // service up
        // Advances the paused main looper's clock so the delayed login task runs; without it the
        // registration wait below would time out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the screen logs in 2 s after start
        assertTrue(P2PHost.await(() -> "true".equals(DaoPreference.getKeyValue(PrefType.KEY_FOR_SIP_REG_OK, ""))));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "UPDATESIP".equals(i.getAction())));

        AppP2PAgentManager.getInstance().Logout();
        assertTrue(P2PHost.await(() -> "false".equals(DaoPreference.getKeyValue(PrefType.KEY_FOR_SIP_REG_OK, ""))));
        // Login's return of 0 is taken as success, and the flag must then come back to "true".
        assertEquals(0, AppP2PAgentManager.getInstance().Login());
        assertTrue(P2PHost.await(() -> "true".equals(DaoPreference.getKeyValue(PrefType.KEY_FOR_SIP_REG_OK, ""))));
    }
}
