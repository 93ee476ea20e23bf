/*
 * Runs the user-centre request classes end to end against a stub server. Before each test the
 * server starts and the user-centre handlers are registered on it. ConstConfig's personal
 * user-centre domain is then pointed at that server, and the server is stopped after the test. The
 * main test takes one account through number allocation, registration, activation, authorization
 * and password change. Each step feeds its result into the next: the allocated number, the
 * activation code read from the stub's Accounts, and the access token. Async request classes
 * report through onSuccess/onFail overrides into an Outcome that the test awaits. The return value
 * of each call is checked separately from that callback result.
 */
package cn.obvolor.datacenter.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.galnefen.stubs.Accounts;
import com.galnefen.stubs.StubServer;
import com.galnefen.stubs.UserCenterStub;

import cn.obvolor.datacenter.Outcome;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.enterprisecenter.data.Users;
import cn.obvolor.datacenter.meetingmanage.GetTimeNow;
import cn.obvolor.datacenter.meetingmanage.data.ResponseEmpty;
import cn.obvolor.datacenter.usercenter.data.NubeNumberInfo;
import cn.obvolor.datacenter.usercenter.data.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 22: the user-centre request classes against the stand-in user centre. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserCenterRequestsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        UserCenterStub.register(server);
        // This is a static field, so each setUp must write it again with the URL of the server
        // started for that test.
        ConstConfig.personalUserCenterWebDomain = server.url() + "/";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The anonymous subclass is enough to create an Authorize. The synchronous authorizeSync
     * returns a Users object whose status carries the result: 0 on success, or an Accounts code
     * such as NOT_ACTIVE or WRONG_PASSWORD on refusal.
     */
    private static Users authorize(String account, String password) {
        return new Authorize() { }.authorizeSync(account, password, "imei-22", "all", "ANDROID_KESHI_FAM");
    }

    @Test
    public void registerActivateAuthorizeAndChangePassword() throws Exception {
        Outcome<NubeNumberInfo> number = new Outcome<>();
        assertEquals(0, new GetNubeNumberList() {
            @Override protected void onSuccess(NubeNumberInfo t) { number.success(t); }
            @Override protected void onFail(int code, String text) { number.fail(code, text); }
        }.getNubeNumberList("imei-22", "mobile"));
        // await blocks until onSuccess or onFail has run. The allocated number becomes the account
        // name for the rest of the test and is expected to have 8 characters.
        String nube = number.await().nubeNumber;
        assertEquals(8, nube.length());

        Outcome<ResponseEmpty> registered = new Outcome<>();
        RegisterAccount register = new RegisterAccount() {
            @Override protected void onSuccess(ResponseEmpty t) { registered.success(t); }
            @Override protected void onFail(int code, String text) { registered.fail(code, text); }
        };
        assertEquals(0, register.registerAccount("mobile", "13900000022", "pw1", nube, "imei-22", "all", "ANDROID"));
        registered.await();
        // Registering a second mobile under the same number is refused synchronously with -1. No
        // callback is expected for it, so registered is not awaited again.
        assertEquals(-1, register.registerAccount("mobile", "13900000023", "pw1", nube, "imei-22", "all", "ANDROID"));
        // Before activation, authorizing by number reports NOT_ACTIVE instead of issuing a token.
        assertEquals(Accounts.NOT_ACTIVE, authorize(nube, "pw1").status);

        Outcome<UserInfo> activated = new Outcome<>();
        assertEquals(0, new ActivateAccount() {
            @Override protected void onSuccess(UserInfo t) { activated.success(t); }
            @Override protected void onFail(int code, String text) { activated.fail(code, text); }
        }.activateAccount("13900000022", Accounts.of(server).find(nube).activateCode, "all"));
        assertEquals(nube, activated.await().nubeNumber);

        // After activation, authorization succeeds with status 0 and returns the registered mobile
        // and an access token. ChangePassword needs that token.
        Users user = authorize(nube, "pw1");
        assertEquals(0, user.status);
        assertEquals("13900000022", user.mobile);
        assertNotNull(user.accessToken);

        Outcome<UserInfo> changed = new Outcome<>();
        assertEquals(0, new ChangePassword() {
            @Override protected void onSuccess(UserInfo t) { changed.success(t); }
            @Override protected void onFail(int code, String text) { changed.fail(code, text); }
        }.changePassword("pw2", user.accessToken));
        assertEquals("13900000022", changed.await().mobile);
        // Authorizing by mobile works as well as by number. The old password is now refused with
        // WRONG_PASSWORD, while the new one succeeds.
        assertEquals(Accounts.WRONG_PASSWORD, authorize("13900000022", "pw1").status);
        assertEquals(0, authorize("13900000022", "pw2").status);
    }

    @Test
    public void refusalsReachOnFailAndEmptyUrlIsRefused() throws Exception {
        Outcome<UserInfo> activated = new Outcome<>();
        new ActivateAccount() {
            @Override protected void onSuccess(UserInfo t) { activated.success(t); }
            @Override protected void onFail(int code, String text) { activated.fail(code, text); }
        }.activateAccount("13900000024", "000000", "all");
        // awaitFailure returns the code passed to onFail. Activating a mobile that was never
        // registered yields NO_ACCOUNT.
        assertEquals(Accounts.NO_ACCOUNT, activated.awaitFailure());

        // With an empty master BMS domain, GetTimeNow refuses synchronously with -4 and sends no
        // request.
        ConstConfig.setMasterBmsWebDomain("");
        assertEquals(-4, new GetTimeNow() { }.getTime());
    }
}
