/*
 * Runs the authentication agent against AuthenticationService under Robolectric. The service's
 * binder is registered for the agent's bind intent, and a StubServer with the user-centre handlers
 * answers the HTTP calls. setUp registers and activates one account whose password is the MD5
 * digest of "secret". Each test binds the service, calls the agent, and then idles the main looper
 * until the agent's callbacks fill the shared fields initCode, authCode and info. tearDown
 * releases the agent and stops the server.
 */
package cn.obvolor.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.galnefen.stubs.Accounts;
import com.galnefen.stubs.StubServer;
import com.galnefen.stubs.UserCenterStub;

import cn.obvolor.authentication.agent.AuthenticationAgent;
import cn.obvolor.authentication.agent.MD5Util;
import cn.obvolor.authentication.server.AuthenticateInfo;
import cn.obvolor.authentication.server.AuthenticationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 21: the agent bound to AuthenticationService authenticates at the user centre. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthenticationAgentTest {

    /**
     * The handler is captured when the test object is built, before any service exists, so
     * restoring it in tearDown keeps the next test unaffected.
     */
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
    private StubServer server;
    private Accounts.Account account;

    /**
     * The callbacks only store their arguments; nothing blocks on them, so the tests poll these
     * fields until they become non-null.
     */
    private final AuthenticationAgent agent = new AuthenticationAgent() {
        @Override
        public void onInit(int resultCode) {
            initCode = resultCode;
        }

        @Override
        public void onAuthenticate(int resultCode, AuthenticateInfo authInfo) {
            authCode = resultCode;
            info = authInfo;
        }
    };
    /**
     * A null value means no callback has arrived yet, which is what await and the loop in the
     * second test wait on.
     */
    private Integer initCode, authCode;
    private AuthenticateInfo info;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        UserCenterStub.register(server);
        Accounts accounts = Accounts.of(server);
        account = accounts.register("13900000021", null, MD5Util.string2MD5("secret"));
        accounts.activate(account.mobile, account.activateCode);
    }

    @After
    public void tearDown() {
        agent.release();
        server.stop();
        Thread.setDefaultUncaughtExceptionHandler(handler); // the service installs its crash handler
    }

    /** The app with AuthenticationService bound as the agent binds it. */
    private Application bindService() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent carries the action and the app's own package; Robolectric answers a bind for
        // it with the created service's binder, without starting anything.
        Intent intent = new Intent("android.intent.action.AuthenticationService").setPackage(app.getPackageName());
        AuthenticationService service = Robolectric.buildService(AuthenticationService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, AuthenticationService.class), service.onBind(intent));
        return app;
    }

    @Test
    public void boundAgentAuthenticatesAndWrongPasswordFails() throws Exception {
        Application app = bindService();
        assertEquals(0, agent.init(app));
        // initCode is read only after the main looper has been idled, so queued callbacks have
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(0), initCode);

        String url = server.url() + "/BaikuUserCenterV2/auth";
        assertEquals(0, agent.setUserInfo(url, "imei-21", null, account.mobile, MD5Util.string2MD5("secret"),
                "all", "appType", "ANDROID_KESHI_FAM"));
        // No token is held before authenticate, so the later equality shows that the token came
        // from this call.
        assertNull(agent.getAuthenticateInfo().getAccessToken());
        // authenticate returns 0 at once, and the result arrives later through onAuthenticate,
        // which await polls for.
        assertEquals(0, agent.authenticate(null));
        await();
        assertEquals(Integer.valueOf(0), authCode);
        assertEquals(account.accessToken, info.getAccessToken());
        assertEquals(account.nubeNumber, info.getNubeNumber());
        assertEquals(account.accessToken, agent.getAuthenticateInfo().getAccessToken());
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            assertEquals(app.getPackageName(), sent.getPackage()); // token and password stay in the app
        }

        // A token notice while this agent asks nothing is no answer to it.
        authCode = null;
        app.sendBroadcast(new Intent("cn.obvolor.authentication.authinfochange")
                .setPackage(app.getPackageName()).putExtra("result", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(authCode);

        // authCode is reset so that await waits for the answer to this second call instead of
        // seeing the earlier 0.
        authCode = null;
        assertEquals(0, agent.setUserInfo(url, "imei-21", null, account.mobile, MD5Util.string2MD5("wrong"),
                "all", "appType", "ANDROID_KESHI_FAM"));
        // Even when the earlier token is passed, the login uses the new password digest, which the
        // server rejects with WRONG_PASSWORD and a non-zero status.
        assertEquals(0, agent.authenticate(info.getAccessToken()));
        await();
        assertEquals(Integer.valueOf(Accounts.WRONG_PASSWORD), authCode);
        assertNotEquals(0, info.getStatus());
    }

    @Test
    public void agentStartedOnALooperThreadAnswersThere() throws Exception {
        Application app = bindService();
        HandlerThread thread = new HandlerThread("agent");
        thread.start();
        Integer[] returned = new Integer[1];
        // init is called from a task posted on the HandlerThread, so the agent starts on a looper
        // other than the main one; the one-element array holds its return value because a lambda
        // can only write through an effectively final reference.
        new Handler(thread.getLooper()).post(() -> returned[0] = agent.init(app));
        // The loop waits at most 500 rounds of 10 ms (about 5 s), idling the main looper each
        // round, until onInit has fired.
        for (int i = 0; i < 500 && initCode == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Integer.valueOf(0), returned[0]);
        assertEquals(Integer.valueOf(0), initCode);
        thread.quit();
    }

    private void await() throws InterruptedException {
        // The loop waits at most 500 rounds of 10 ms; on timeout it returns quietly, and the
        // caller's assertEquals then fails on a null authCode.
        for (int i = 0; i < 500 && authCode == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
