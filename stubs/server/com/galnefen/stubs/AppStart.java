/*
 * The start command (README): starts the stand-in server with the NPS service, points the app's NPS
 * setting (system property vchannel.nps.address) at it and runs the app under Robolectric from the
 * manifest's launcher, doing only the host's part, and prints what each screen shows.
 * Run with: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * (its name matches no surefire pattern, so a plain mvn test does not run it).
 */
package com.galnefen.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.galnefen.p2p.P2PHost;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static StubServer server;
    private static int toastsShown = 0;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        NpsStub.register(server);
        System.setProperty("vchannel.nps.address", server.url() + NpsStub.NPS_BASE);
        System.out.println("stand-in server at " + server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        // the host's part: the emulated device has the engine's ABI, and binds the call SDK's service
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "armeabi-v7a");
        P2PHost.startService(RuntimeEnvironment.getApplication());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = null;
        while (intent != null) {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            screen = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            print(screen);
            intent = null;
            // the host's part: let the network threads answer and run what they post, until the screen moves on
            for (int i = 0; i < 400 && intent == null && !screen.isFinishing(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(screen).getNextStartedActivity();
            }
            if (intent == null) {
                intent = shadowOf(screen).getNextStartedActivity();
            }
        }
        View meTab = screen.findViewById(com.galnefen.vchannel.R.id.tab_setting);
        if (meTab != null) {
            meTab.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("-- tap \"" + ((TextView) meTab).getText() + "\"");
            print(screen);
        }
    }

    private static void print(Activity screen) throws Exception {
        System.out.println("== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finishing)" : ""));
        describe(screen.getWindow().getDecorView(), "  ");
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("  [dialog]");
                describe(dialog.getWindow().getDecorView(), "    ");
            }
        }
    }

    private static void describe(View view, String indent) throws Exception {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            System.out.println(indent + "[web page] " + url + " " + title(url));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    /** What a device's WebView would fetch: the page's title. */
    private static String title(String url) throws Exception {
        if (url == null || !url.startsWith("http")) {
            return "";
        }
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(StubServer.readAll(in), StandardCharsets.UTF_8);
            return html.replaceAll("(?s).*<title>(.*)</title>.*", "\"$1\"");
        }
    }
}
