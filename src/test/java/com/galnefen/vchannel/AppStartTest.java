/*
 * Checks the app's start: the launcher activity asks the NPS server for parameters, saves the
 * service URLs and opens the main screen, whose two tabs route links and entries to their screens.
 * pointNpsHere picks one port for the whole JVM and publishes the NPS address as a system
 * property, which UrlConstant reads only once. Each test then starts a StubServer on that port and
 * registers the NPS routes on it. launch, waitFor and port are public static and are reused by the
 * other test classes.
 */
package com.galnefen.vchannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galnefen.stubs.NpsStub;
import com.galnefen.stubs.StubServer;
import com.galnefen.vchannel.constant.UrlConstant;
import com.galnefen.vchannel.preference.DaoPreference;
import com.galnefen.vchannel.preference.DaoPreference.PrefType;
import com.galnefen.vchannel.ui.activity.AboutVChannelActivity;
import com.galnefen.vchannel.ui.activity.GalnefenSettingSetActivity;
import com.galnefen.vchannel.ui.activity.GalnefenTuijianActivity;
import com.galnefen.vchannel.ui.activity.LoginActivity;
import com.galnefen.vchannel.ui.activity.GalnefenSettingFragment;
import com.galnefen.vchannel.ui.activity.MainFragmentActivity;
import com.galnefen.vchannel.ui.activity.VChannelFragment;
import com.galnefen.vchannel.ui.activity.VChannelGuideActivity;
import com.galnefen.vchannel.ui.activity.VChannelWebActivity;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 2: launcher → NPS parameters → version check → main screen with its two tabs. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * System property holding the NPS address; it is set once so every test class in the JVM
     * agrees on it.
     */
    private static final String NPS_PROPERTY = "vchannel.nps.address";
    /**
     * Port read back from the property; the other test classes start their servers on it.
     */
    public static int port;
    private StubServer server;

    @BeforeClass
    public static void pointNpsHere() throws Exception {
        // UrlConstant joins NPS_INTERFACE_URL once, so every test of this JVM uses one port.
        if (System.getProperty(NPS_PROPERTY) == null) {
            // Binding port 0 lets the operating system choose a free port. The socket closes at
            // once, so the StubServer can bind the port later.
            try (ServerSocket free = new ServerSocket(0)) {
                System.setProperty(NPS_PROPERTY, "http://127.0.0.1:" + free.getLocalPort() + NpsStub.NPS_BASE);
            }
        }
        port = Integer.parseInt(System.getProperty(NPS_PROPERTY).replaceAll(".*:(\\d+)/.*", "$1"));
    }

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(port);
        NpsStub.register(server);
        // Fails early if UrlConstant was built with a different address, for instance when
        // something read it before the property was set.
        assertTrue(UrlConstant.NPS_INTERFACE_URL.startsWith(server.url()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public static Activity launch() {
        // Resolves the package's launch intent from the manifest and asserts it names
        // VChannelGuideActivity. The guide is then built through setup with that intent.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(VChannelGuideActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(VChannelGuideActivity.class, launcher).setup().get();
    }

    /** Runs the main looper until the condition holds, while the network threads answer. */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about 5 seconds, idling the main looper each round. Unlike
        // AccountJobsTest.waitFor, there is no final idle once the condition holds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void launcherSavesParametersAndOpensMain() throws Exception {
        Activity guide = launch();
        // The guide finishes after NPS answers and the version check completes. The next intent
        // then names the main screen.
        waitFor(() -> guide.isFinishing());
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.url() + NpsStub.HOME_PAGE, DaoPreference.getKeyValue(PrefType.V_CHANNEL_HOME_URL, ""));
        assertEquals(server.url() + "/BaikuUserCenterV2/auth", DaoPreference.getKeyValue(PrefType.KEY_USER_CENTER_URL, ""));
        assertEquals(server.url() + "/FileUploadService/NubePhotoUpload", DaoPreference.getKeyValue(PrefType.FILE_UPLOAD_SERVER_URL, ""));
        assertEquals(server.url() + NpsStub.UPDATE_PATH, DaoPreference.getKeyValue(PrefType.DOWNLOAD_CHANNELPHONE_URL, ""));
        assertEquals("", DaoPreference.getKeyValue(PrefType.KEY_SERVER_SOFT_VERSION, "")); // no update
    }

    @Test
    public void unreachableNpsEndsTheGuide() throws Exception {
        // With the server stopped the NPS request fails, and the guide shows its toast and
        // finishes without starting any screen.
        server.stop();
        Activity guide = launch();
        waitFor(() -> guide.isFinishing());
        assertEquals("NPS参数获取失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void noNetworkShowsTheNetworkDialog() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network leads the guide to show its network dialog rather than ask NPS.
        // The dialog's OK button ends the guide.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity guide = launch();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        assertEquals(guide.getString(R.string.setting_internet), ((TextView) dialog).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void mainShowsBothTabs() throws Exception {
        // Set directly because the guide, which would save it from NPS, is not run in this test.
        DaoPreference.setKeyValue(PrefType.V_CHANNEL_HOME_URL, server.url() + NpsStub.HOME_PAGE);
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(VChannelFragment.class.getSimpleName());
        assertTrue(home.isVisible());
        WebView web = (WebView) home.getView().findViewById(R.id.webview);
        assertEquals(server.url() + NpsStub.HOME_PAGE, shadowOf(web).getLastLoadedUrl());
        // a link of the home page opens in VChannelWebActivity
        String link = server.url() + NpsStub.PAGES + "channel.html?id=1";
        // Calling the client directly replaces a tap on a link. True means the WebView does not
        // load it itself; the app instead starts VChannelWebActivity with the URL in loadUrl.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(VChannelWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(link, opened.getStringExtra("loadUrl"));

        // Switching tabs hides the home fragment and shows the Me fragment, as the next lines
        // check.
        main.findViewById(R.id.tab_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment me = main.getSupportFragmentManager().findFragmentByTag(GalnefenSettingFragment.class.getSimpleName());
        assertTrue(me.isVisible() && !home.isVisible());
        TextView name = (TextView) me.getView().findViewById(R.id.tv_user_name);
        // While logged out, the user name shows the default string.
        assertEquals(main.getString(R.string.setting_name_default), name.getText().toString());
        // its entries open their screens; logged out, the card and its picture open the login
        int[] entries = {R.id.me_info_layout, R.id.bg_setting_user_icon, R.id.tv_tuijian_pinjia, R.id.tv_set,
                R.id.tv_about_vchannel};
        Class<?>[] screens = {LoginActivity.class, LoginActivity.class, GalnefenTuijianActivity.class,
                GalnefenSettingSetActivity.class, AboutVChannelActivity.class};
        // entries and screens pair by index, and each click's started intent is consumed before
        // the next click.
        for (int i = 0; i < entries.length; i++) {
            Thread.sleep(600); // the screen drops a tap that follows the last within 500 ms
            me.getView().findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
