/*
 * Stand-in for the app's NPS parameter service (nps2/parameter/getServiceParameters), which hands the app
 * every other server's address in its paramList, and the V-channel web pages (a plain HTML home page).
 * Every address points back at this server, where register also puts the user centre, the passport, the
 * picture upload, the update service (AppUpdateStub) and the customer-service system.
 */
package com.galnefen.stubs;

import com.galnefen.stubs.StubServer.Reply;

import org.json.JSONArray;
import org.json.JSONObject;

public class NpsStub {
    /** The NPS base address (UrlConstant.NPS_ADDRESS_DNS) of a server: its url() + this. */
    public static final String NPS_BASE = "/nps2";
    public static final String UPDATE_PATH = "/UpdateService/checkVersion";
    public static final String PAGES = "/vchannel/";
    public static final String HOME_PAGE = PAGES + "gotoIndex.html";

    public static void register(StubServer server) {
        UserCenterStub.register(server);
        PassportStub.register(server);
        PhotoUploadStub.register(server);
        AppUpdateStub.register(server);
        CustomerServiceStub.register(server);
        server.handle(NPS_BASE + "/parameter/getServiceParameters", request -> {
            if (!"getServiceParameters".equals(request.param("service"))) {
                return Reply.json(new JSONObject().put("status", "-1").put("message", "unknown service").toString());
            }
            return Reply.json(new JSONObject().put("status", "0").put("paramList", paramList(server.url())).toString());
        });
        server.handle(PAGES, request -> Reply.text("text/html;charset=UTF-8",
                "<html><head><title>V频道</title></head><body><h1>V频道</h1>"
                        + "<p><a href=\"" + PAGES + "channel.html?id=1\">频道 1</a></p></body></html>"));
    }

    /** The services the app reads from the NPS answer, each at this server. */
    static JSONObject paramList(String url) throws Exception {
        return new JSONObject()
                .put("baikuPassportV2", new JSONObject().put("loginUrl", url + "/BaikuPassportV2"))
                .put("UserCenter", new JSONObject().put("loginUrl", url + "/BaikuUserCenterV2/auth"))
                .put("CustomerServiceSystem", new JSONObject().put("loginUrl", url + "/CustomerServiceSystem/"))
                .put("FileUploadService", new JSONObject().put("loginUrl", url + "/FileUploadService/"))
                .put("UpdateService", new JSONObject().put("loginUrl", url + UPDATE_PATH))
                .put("VChannelInfo", new JSONObject().put("homeUrl", url + HOME_PAGE).put("shareUrl", url + PAGES + "share.html"))
                .put("IntervalTimeOfNormal", new JSONObject().put("intervalTime", "30"))
                .put("APPHELP_URL", new JSONObject().put("loginUrl", url + PAGES + "help.html"))
                .put("galnefenInfo", new JSONArray().put(new JSONObject().put("type", "007")
                        .put("content", "我在用V频道，我的V频道号是#nube#，快来和我视频通话吧")));
    }
}
