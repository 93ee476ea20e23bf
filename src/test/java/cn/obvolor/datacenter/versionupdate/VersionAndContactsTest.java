/*
 * Checks the app version query and the contacts upload/download round trip against a stub server
 * whose handlers each test registers. Both configured domains point at that one server, so
 * whichever domain a request class reads reaches the stub. The version test publishes a release
 * and compares the offer for an older and for an equal installed version. The contacts test
 * creates and activates an account directly through the stub's Accounts to get a token. It then
 * uploads two contacts with the async request class, reads them back with the synchronous
 * download, and finally sends a stale token to see the refusal.
 */
package cn.obvolor.datacenter.versionupdate;

import static org.junit.Assert.assertEquals;

import com.galnefen.stubs.Accounts;
import com.galnefen.stubs.ContactsStub;
import com.galnefen.stubs.StubServer;
import com.galnefen.stubs.VersionStub;

import cn.obvolor.datacenter.Outcome;
import cn.obvolor.datacenter.cantacts.DownloadContactsData;
import cn.obvolor.datacenter.cantacts.UploadContacts;
import cn.obvolor.datacenter.cantacts.data.ContanctsInfo;
import cn.obvolor.datacenter.config.ConstConfig;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 25: the app version check and the contacts upload/download against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VersionAndContactsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        ConstConfig.setMasterBmsWebDomain(server.url() + "/");
        ConstConfig.personalUserCenterWebDomain = server.url() + "/";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Wraps one async CheckAppVersion call. The call must return 0, and the helper then blocks
     * until the callback delivers the info object, or the Outcome reports a failure.
     */
    private CheckAppVersionInfo check(String version) throws Exception {
        Outcome<CheckAppVersionInfo> checked = new Outcome<>();
        assertEquals(0, new CheckAppVersion() {
            @Override protected void onSuccess(CheckAppVersionInfo t) { checked.success(t); }
            @Override protected void onFail(int code, String text) { checked.fail(code, text); }
        }.checkVersion(version, "com.galnefen.vchannel", "ANDROID", "vchannel"));
        return checked.await();
    }

    @Test
    public void newerVersionIsOfferedAndCurrentOneIsNot() throws Exception {
        VersionStub.register(server).publish("com.galnefen.vchannel", "1.0.0.10", server.url() + "/app.apk", true, "fixes");
        CheckAppVersionInfo offer = check("1.0.0.2");
        assertEquals(1, offer.checkValue);
        assertEquals("1.0.0.10", offer.appInstallVersion);
        assertEquals(server.url() + "/app.apk", offer.appInstallPackage);
        assertEquals(1, offer.isForcedInstall);
        // Reporting the published version itself gives checkValue 0, meaning nothing is offered.
        assertEquals(0, check("1.0.0.10").checkValue);
    }

    @Test
    public void uploadedContactsComeBackOnDownload() throws Exception {
        ContactsStub.register(server);
        // The account is registered, activated and authorized straight through the stub, without
        // the user-centre request classes, only to obtain a valid access token.
        Accounts accounts = Accounts.of(server);
        Accounts.Account account = accounts.register("13900000025", null, "pw");
        accounts.activate(account.mobile, account.activateCode);
        String token = accounts.authorize(account.mobile, "pw").accessToken;

        ContanctsInfo ann = new ContanctsInfo();
        // A Chinese name here and an ampersand in the second name check that text survives
        // encoding in both directions.
        ann.name = "安妮";
        ann.number = "13900000026";
        ContanctsInfo bob = new ContanctsInfo();
        bob.name = "Taxi & Co";
        bob.nubeNumber = "60000099";
        Outcome<List<ContanctsInfo>> uploaded = new Outcome<>();
        new UploadContacts() {
            @Override protected void onSuccess(List<ContanctsInfo> t) { uploaded.success(t); }
            @Override protected void onFail(int code, String text) { uploaded.fail(code, text); }
        }.uploadContactsData(Arrays.asList(ann, bob), token);
        assertEquals(2, uploaded.await().size());
        // uploaded.value holds the list delivered to onSuccess, and its first entry reports status
        // 1.
        assertEquals(1, uploaded.value.get(0).status);

        // The synchronous download returns the contacts in upload order. Index 0 is the contact
        // with a phone number, and index 1 is the one with only a number in nubeNumber.
        List<ContanctsInfo> book = new DownloadContactsData() { }.downloadContactsDataSync(0, 0, 10, 0, token);
        assertEquals("安妮", book.get(0).name);
        assertEquals("13900000026", book.get(0).number);
        assertEquals("Taxi & Co", book.get(1).name);
        assertEquals("60000099", book.get(1).nubeNumber);
        // The contactId assigned at upload is the one returned on download.
        assertEquals(uploaded.value.get(1).contactId, book.get(1).contactId);

        Outcome<List<ContanctsInfo>> refused = new Outcome<>();
        // Only onFail is overridden, because a refusal is expected here.
        new DownloadContactsData() {
            @Override protected void onFail(int code, String text) { refused.fail(code, text); }
        }.downloadContactsData(0, 0, 10, 0, "stale");
        // A token the stub never issued is refused with INVALID_TOKEN, and the code reaches
        // onFail.
        assertEquals(Accounts.INVALID_TOKEN, refused.awaitFailure());
    }
}
