/*
 * Drives the meeting-management requests against a StubServer carrying the MeetingStub handlers,
 * with ConstConfig's master BMS domain on that server and an empty slave unless a test changes it.
 * The first test follows a whole meeting: authenticate p1, bind p2's token, create an instant
 * meeting inviting p2, list it for p2, replace the invitees, list and describe it, refill the
 * token, and check that a wrong meeting number fails. The second test points the master at a
 * stopped server and the slave at the live one. The third sends every request to a server that
 * answers with HTML. Each asynchronous result is awaited through an Outcome.
 */
package cn.obvolor.datacenter.meetingmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galnefen.stubs.MeetingStub;
import com.galnefen.stubs.StubServer;

import cn.obvolor.datacenter.DataErrorCode;
import cn.obvolor.datacenter.Outcome;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.meetingmanage.data.MeetingInfo;
import cn.obvolor.datacenter.meetingmanage.data.MeetingInfomation;
import cn.obvolor.datacenter.meetingmanage.data.MeetingInvitationSMSInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 24: meeting management against the stand-in BMS, with the master/slave failover. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MeetingRequestsTest {

    private StubServer server;
    private MeetingStub bms;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        bms = MeetingStub.register(server);
        // The domains live in ConstConfig, so each test starts from these values, and the later
        // tests override them.
        ConstConfig.setMasterBmsWebDomain(server.url() + "/");
        ConstConfig.setSlaveBmsWebDomain("");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void meetingIsCreatedListedDescribedAndItsInvitersChange() throws Exception {
        Outcome<JSONObject> login = new Outcome<>();
        // The call returns 0 at once; the token arrives later in the JSONObject passed to
        // onSuccess.
        assertEquals(0, new Authentication() {
            @Override protected void onSuccess(JSONObject t) { login.success(t); }
            @Override protected void onFail(int code, String text) { login.fail(code, text); }
        }.authenticate("p1"));
        String token = login.await().getString("token");

        Outcome<Object> bound = new Outcome<>();
        // p2 gets its own token, "token-of-p2", which GetNowMeetings uses below to see the meeting
        // from the invitee's side.
        new BindToken() {
            @Override protected void onSuccess(cn.obvolor.datacenter.meetingmanage.data.ResponseEmpty t) { bound.success(t); }
            @Override protected void onFail(int code, String text) { bound.fail(code, text); }
        }.bindToken("p2", "token-of-p2", "Bob");
        bound.await();

        Outcome<MeetingInfo> created = new Outcome<>();
        assertEquals(0, new CreateMeeting() {
            @Override protected void onSuccess(MeetingInfo t) { created.success(t); }
            @Override protected void onFail(int code, String text) { created.fail(code, text); }
        }.createMeeting("JIHY", "plan & review", Collections.singletonList("p2"), token,
                CreateMeeting.MEETINGTYPE_INSTANT, ""));
        MeetingInfo meeting = created.await();
        assertEquals("p1", meeting.adminPhoneId);
        // meetingId arrives as text and is parsed because the later requests take a numeric id.
        int id = Integer.parseInt(meeting.meetingId);

        Outcome<List<GetMeetingInfo>> now = new Outcome<>();
        new GetNowMeetings() {
            @Override protected void onSuccess(List<GetMeetingInfo> t) { now.success(t); }
            @Override protected void onFail(int code, String text) { now.fail(code, text); }
        }.getNowMeetings("token-of-p2");
        assertEquals(id, now.await().get(0).meetingId);

        Outcome<Object> modified = new Outcome<>();
        new ModifyMeetingInviters() {
            @Override protected void onSuccess(cn.obvolor.datacenter.meetingmanage.data.ResponseEmpty t) { modified.success(t); }
            @Override protected void onFail(int code, String text) { modified.fail(code, text); }
        }.modifymeetingInviter(token, id, Arrays.asList("p3"), Arrays.asList("13900000024"));
        modified.await();

        Outcome<Map<String, Object>> listed = new Outcome<>();
        new GetMeetings() {
            @Override protected void onSuccess(Map<String, Object> t) { listed.success(t); }
            @Override protected void onFail(int code, String text) { listed.fail(code, text); }
        }.getMeetings(token, "");
        // The map's "data" entry is a JSONArray, and the test reads only its first meeting, the
        // one just created.
        JSONObject only = ((JSONArray) listed.await().get("data")).getJSONObject(0);
        assertEquals("p3", only.getJSONArray("invotedUsers").getJSONObject(0).getString("phoneId"));

        Outcome<MeetingInfomation> described = new Outcome<>();
        new GetMeetingInfomation() {
            @Override protected void onSuccess(MeetingInfomation t) { described.success(t); }
            @Override protected void onFail(int code, String text) { described.fail(code, text); }
        }.getMeetingInfomation(id);
        assertEquals("plan & review", described.await().topic);

        Outcome<JSONObject> refilled = new Outcome<>();
        new RefillToken() {
            @Override protected void onSuccess(JSONObject t) { refilled.success(t); }
            @Override protected void onFail(int code, String text) { refilled.fail(code, text); }
        }.refill(token);
        // The new expiry must lie more than one hour (3600000 ms) beyond the current time.
        assertTrue(refilled.await().getLong("expireTime") > System.currentTimeMillis() + 3600_000L);

        Outcome<Object> refused = new Outcome<>();
        new VerifyMeetingNo() {
            @Override protected void onFail(int code, String text) { refused.fail(code, text); }
        }.verifymeetingNo(token, id + 1);
        assertEquals(-3, refused.awaitFailure());
    }

    @Test
    public void slaveAnswersWhenMasterIsDownAndTheDomainsSwap() throws Exception {
        // Starting and then stopping a server leaves an address where nothing listens, so the
        // request to the master cannot connect.
        StubServer down = StubServer.start();
        String master = down.url() + "/";
        down.stop();
        ConstConfig.setMasterBmsWebDomain(master);
        ConstConfig.setSlaveBmsWebDomain(server.url() + "/");

        Outcome<Object> fed = new Outcome<>();
        assertEquals(0, new FeedBack() {
            @Override protected void onSuccess(cn.obvolor.datacenter.meetingmanage.data.ResponseEmpty t) { fed.success(t); }
            @Override protected void onFail(int code, String text) { fed.fail(code, text); }
        }.StoreFeedbackText("too quiet & echo"));
        fed.await();
        // The feedback text reaches the slave's stub unchanged, including the &.
        assertEquals(Collections.singletonList("too quiet & echo"), bms.feedback);
        // After the failover the two domains have swapped: the former slave is now the master and
        // the dead address is the slave, so later requests try the working server first.
        assertEquals(server.url() + "/", ConstConfig.getMasterBmsWebDomain());
        assertEquals(master, ConstConfig.getSlaveBmsWebDomain());
    }

    @Test
    public void unreadableAnswerReachesOnFailAndBadArgumentsAreRefused() throws Exception {
        StubServer proxy = StubServer.start(); // answers every path with a page, not the BMS form
        proxy.handle("/", request -> StubServer.Reply.text("text/html", "<html>busy</html>"));
        // Only the master is changed here; the slave is still empty from setUp.
        ConstConfig.setMasterBmsWebDomain(proxy.url() + "/");
        try {
            Outcome<MeetingInvitationSMSInfo> sms = new Outcome<>();
            new GetMeetingInvitationSMS() {
                @Override protected void onSuccess(MeetingInvitationSMSInfo t) { sms.success(t); }
                @Override protected void onFail(int code, String text) { sms.fail(code, text); }
            }.getMeetingInvitationSMS(10001, "p1", "Ann");
            // A body that is not JSON ends in onFail with DATA_INVALIDATE_RESPONSE_FORMAT rather
            // than in onSuccess.
            assertEquals(DataErrorCode.DATA_INVALIDATE_RESPONSE_FORMAT, sms.awaitFailure());
            Outcome<Object> fed = new Outcome<>(); // an answer with no body to read is not taken as sent either
            new FeedBack() {
                @Override protected void onSuccess(cn.obvolor.datacenter.meetingmanage.data.ResponseEmpty t) { fed.success(t); }
                @Override protected void onFail(int code, String text) { fed.fail(code, text); }
            }.StoreFeedbackText("too quiet");
            assertEquals(DataErrorCode.DATA_INVALIDATE_RESPONSE_FORMAT, fed.awaitFailure());
        } finally {
            // The proxy is stopped even when an assertion fails, which frees its port.
            proxy.stop();
        }
        // An empty first argument with an empty invitee list is refused synchronously with the
        // return value -5, so no Outcome is needed.
        assertEquals(-5, new CreateMeeting() { }.createMeeting("", CreateMeeting.MEETINGTYPE_INSTANT,
                Collections.<String>emptyList()));
    }
}
