/*
 * Stand-in for the product's meeting-management server (BMS, path BMS/meetingService) and its NPS parameter
 * query (nps/parameter/getServiceParameters): form posts "service=<name>&params=<json>" answered as
 * {"result":{"rc":int,"rd":str},"response":{...}} (rc 0 = done). Tokens, meetings, sent SMS and feedback are
 * kept in memory per server.
 */
package com.galnefen.stubs;

import com.galnefen.stubs.StubServer.Reply;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetingStub {

    public static final String PATH = "/BMS/meetingService";
    public static final String NPS_PATH = "/nps/parameter/getServiceParameters";

    /** A refusal: the rc and rd the server answers with. */
    private static class Refused extends Exception {
        final int rc;

        Refused(int rc, String rd) {
            super(rd);
            this.rc = rc;
        }
    }

    private final Map<String, String> phoneByToken = new HashMap<>(), nameByToken = new HashMap<>();
    private final Map<String, Long> expiryByToken = new HashMap<>();
    private final Map<Integer, JSONObject> meetings = new HashMap<>();
    /** What was sent by SendSMS, stored by StoreFeedbackText and reported by ClientReportInfo. */
    public final List<String> sms = new ArrayList<>(), feedback = new ArrayList<>(), reports = new ArrayList<>();
    private int nextMeeting = 10001;

    public static MeetingStub register(StubServer server) {
        MeetingStub stub = new MeetingStub();
        server.handle(PATH, request -> {
            String params = request.param("params");
            try {
                JSONObject response;
                synchronized (stub) {
                    response = stub.serve(String.valueOf(request.param("service")),
                            params == null || params.isEmpty() ? new JSONObject() : new JSONObject(params));
                }
                return Reply.json(reply(0, "ok").put("response", response).toString());
            } catch (Refused refused) {
                return Reply.json(reply(refused.rc, refused.getMessage()).toString());
            }
        });
        server.handle(NPS_PATH, request -> {
            JSONObject in = new JSONObject(request.param("params"));
            JSONObject answer = new JSONObject().put("status", 0).put("message", "ok");
            for (String name : in.optString("requestParam").split("\\|")) {
                answer.put(name, server.url() + "/" + name); // each asked-for service lives on this server
            }
            return Reply.json(answer.put("devModel", in.optString("devModel")).toString());
        });
        return stub;
    }

    /** The result both as "result" and at the top (EditMeeting reads it there). */
    private static JSONObject reply(int rc, String rd) throws JSONException {
        return new JSONObject().put("result", new JSONObject().put("rc", rc).put("rd", rd)).put("rc", rc).put("rd", rd);
    }

    private String phoneOf(String token) throws Refused {
        Long expiry = expiryByToken.get(token);
        if (expiry == null || expiry < System.currentTimeMillis()) {
            throw new Refused(-2, "invalid token");
        }
        return phoneByToken.get(token);
    }

    private JSONObject meeting(int id) throws Refused {
        JSONObject meeting = meetings.get(id);
        if (meeting == null) {
            throw new Refused(-3, "no such meeting");
        }
        return meeting;
    }

    private String issue(String token, String phoneId, String name) {
        phoneByToken.put(token, phoneId);
        nameByToken.put(token, name == null ? phoneId : name);
        expiryByToken.put(token, System.currentTimeMillis() + 3600_000L);
        return token;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private JSONObject serve(String service, JSONObject in) throws Refused, JSONException {
        JSONObject out = new JSONObject();
        switch (service) {
            case "Login":
                return out.put("token", issue(UUID.randomUUID().toString(), in.getString("phoneId"), null));
            case "BindOnAccount":
                String imei = in.getString("imei");
                return out.put("phoneId", imei).put("token", issue(UUID.randomUUID().toString(), imei, null));
            case "BindToken":
                issue(in.getString("token"), in.getString("phoneId"), in.optString("name", null));
                return out;
            case "ExtendToken":
                phoneOf(in.optString("token"));
                long expiry = System.currentTimeMillis() + 7200_000L;
                expiryByToken.put(in.getString("token"), expiry);
                return out.put("token", in.getString("token")).put("expireTime", expiry);
            case "CreateMeeting": {
                String token = in.optString("token");
                int id = nextMeeting++;
                meetings.put(id, new JSONObject().put("meetingId", id).put("topic", in.optString("topic"))
                        .put("meetingType", in.optInt("meetingType")).put("phoneId", phoneOf(token))
                        .put("creatorName", nameByToken.get(token)).put("createTime", now())
                        .put("yyBeginTime", in.optString("beginDateTime")).put("meetingStatus", 0)
                        .put("invotedUsers", in.optJSONArray("invotedUsers")).put("invotedPhones", new JSONArray()));
                return out.put("meetingId", String.valueOf(id)).put("adminPhoneId", phoneOf(token));
            }
            case "EditMeeting":
                phoneOf(in.optString("token"));
                meeting(in.optInt("meetingId")).put("userContact", in.optString("userContact"));
                return out;
            case "ModifyMeetingInviters":
                phoneOf(in.optString("token"));
                meeting(in.optInt("meetingId")).put("invotedUsers", in.optJSONArray("invotedUsers"))
                        .put("invotedPhones", in.optJSONArray("invotedPhones"));
                return out;
            case "VerifyMeetingNo":
                phoneOf(in.optString("token"));
                meeting(in.optInt("meetingId"));
                return out;
            case "GetMeetings":
            case "GetNowMeetings": {
                String phone = phoneOf(in.optString("token"));
                JSONArray data = new JSONArray();
                for (JSONObject meeting : meetings.values()) {
                    if (phone.equals(meeting.optString("phoneId")) || meeting.optJSONArray("invotedUsers")
                            .toString().contains("\"" + phone + "\"")) {
                        data.put(meeting);
                    }
                }
                return out.put("count", data.length()).put("data", data);
            }
            case "GetMeetingInfo": {
                JSONObject meeting = meeting(in.optInt("meetingId"));
                return new JSONObject(meeting.toString()).put("terminalAccount", meeting.optString("phoneId"))
                        .put("terminalAccountName", meeting.optString("creatorName"))
                        .put("meetingName", meeting.optString("topic"));
            }
            case "GetMeetingInvitationSMS":
                meeting(in.optInt("meetingId"));
                return out.put("invitationSMS", in.optString("inviterName") + " invites you to meeting "
                        + in.optInt("meetingId")).put("yyURL", "meeting://" + in.optInt("meetingId"));
            case "GetMeetingZBInvitationSMS":
                meeting(in.optInt("meetingId"));
                return out.put("invitationSMS", in.optString("inviterName") + " invites you to watch meeting "
                        + in.optInt("meetingId")).put("meetingPictureURL", "").put("zbURL", "live://" + in.optInt("meetingId"));
            case "SendSMS":
                phoneOf(in.optString("token"));
                sms.add(in.optString("phoneNumber") + ":" + in.optString("message"));
                return out;
            case "GetTimeNow":
                return out.put("datetime", now());
            case "GetTerminalInf":
                String terminal = in.optString("terminal").toUpperCase(Locale.US);
                return out.put("resolution", terminal.contains("TV") ? "1080p" : terminal.contains("PAD") ? "720p" : "vga");
            case "StoreFeedbackText":
                feedback.add(in.optString("feedbackText"));
                return out;
            case "ClientReportInfo":
                reports.add(in.toString());
                return out;
            default:
                throw new Refused(-1, "unknown service " + service);
        }
    }
}
