/*
 * Walks one account through the enterprise-centre requests against a StubServer with the
 * user-centre handlers. It registers and activates the account, points
 * ConstConfig.personalUserCenterWebDomain at the server, and logs in by mobile. With the returned
 * token it sets the nickname and avatar and reads them back by number. It then logs in as an
 * enterprise member by IMEI and finally checks that a wrong password fails. Each asynchronous
 * request reports into its own Outcome, which the test awaits before the next step.
 */
package cn.obvolor.datacenter.enterprisecenter;

import static org.junit.Assert.assertEquals;

import com.galnefen.stubs.Accounts;
import com.galnefen.stubs.StubServer;
import com.galnefen.stubs.UserCenterStub;

import cn.obvolor.datacenter.Outcome;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.enterprisecenter.data.AccountInfo;
import cn.obvolor.datacenter.enterprisecenter.data.Users;
import cn.obvolor.datacenter.meetingmanage.data.ResponseEmpty;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 23: the enterprise-centre requests against the stand-in user centre. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EnterpriseRequestsTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void memberLogsInSetsAttributesAndIsFound() throws Exception {
        server = StubServer.start();
        UserCenterStub.register(server);
        // The domain must be set before the first request, since every request made afterwards
        // uses it.
        ConstConfig.personalUserCenterWebDomain = server.url() + "/";
        Accounts.Account account = Accounts.of(server).register("13900000023", null, "pw");
        Accounts.of(server).activate(account.mobile, account.activateCode);
        // This is the same IMEI the member login sends further down.
        account.imei = "imei-23";

        Outcome<AccountInfo> login = new Outcome<>();
        new Login4Mobile() {
            @Override protected void onSuccess(AccountInfo t) { login.success(t); }
            @Override protected void onFail(int code, String text) { login.fail(code, text); }
        }.login(account.mobile, "pw", "ANDROID");
        // The token from the mobile login authorises both attribute changes that follow.
        String token = login.await().accesstoken;
        assertEquals(account.nubeNumber, login.value.nubeNumber);

        Outcome<ResponseEmpty> named = new Outcome<>();
        new SetAccountAttr() {
            @Override protected void onSuccess(ResponseEmpty t) { named.success(t); }
            @Override protected void onFail(int code, String text) { named.fail(code, text); }
        }.setAccountAttr("Tom & Jerry+1", token);
        named.await();
        Outcome<ResponseEmpty> pictured = new Outcome<>();
        new SetAccountImg() {
            @Override protected void onSuccess(ResponseEmpty t) { pictured.success(t); }
            @Override protected void onFail(int code, String text) { pictured.fail(code, text); }
        }.setAccountImg("http://img/a.png?size=2&v=1", token);
        pictured.await();

        // searchAccountSync blocks and returns the list directly, so no Outcome is needed.
        List<Users> found = new SearchAccount().searchAccountSync(new String[] {account.nubeNumber});
        assertEquals("Tom & Jerry+1", found.get(0).nickName);
        assertEquals("http://img/a.png?size=2&v=1", found.get(0).headUrl);

        Outcome<AccountInfo> member = new Outcome<>();
        new EnterpriseMemberLogin() {
            @Override protected void onSuccess(AccountInfo t) { member.success(t); }
            @Override protected void onFail(int code, String text) { member.fail(code, text); }
        }.login("imei-23", "ANDROID");
        assertEquals(account.nubeNumber, member.await().nubeNumber);

        Outcome<AccountInfo> refused = new Outcome<>();
        // Only onFail is overridden here, so the test can pass only through a failure callback.
        new Login4Mobile() {
            @Override protected void onFail(int code, String text) { refused.fail(code, text); }
        }.login(account.mobile, "wrong", "ANDROID");
        assertEquals(Accounts.WRONG_PASSWORD, refused.awaitFailure());
    }
}
