/*
 * Stand-in for the product's user centre (path BaikuUserCenterV2/auth): form posts "service=<name>&params=<json>"
 * answered as {"status":int,"message":str,...} (status 0 = done) over the shared in-memory Accounts; also the enterprise-centre services on the same path.
 */
package com.galnefen.stubs;

import com.galnefen.stubs.Accounts.Account;
import com.galnefen.stubs.Accounts.Refused;
import com.galnefen.stubs.StubServer.Reply;
import com.galnefen.stubs.StubServer.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterStub {

    public static final String PATH = "/BaikuUserCenterV2/auth";

    public static void register(StubServer server) {
        Accounts accounts = Accounts.of(server);
        server.handle(PATH, request -> {
            String service = request.param("service");
            String params = request.param("params");
            JSONObject in = params == null ? new JSONObject() : new JSONObject(params);
            try {
                return Reply.json(serve(accounts, service, in, request).toString());
            } catch (Refused refused) {
                return Reply.json(answer(refused.status, refused.getMessage()).toString());
            }
        });
    }

    static JSONObject serve(Accounts accounts, String service, JSONObject in, Request request)
            throws Refused, JSONException {
        Account account;
        switch (String.valueOf(service)) {
            case "authorize":
                account = accounts.authorize(in.optString("account"), in.optString("password"));
                account.imei = in.optString("imei");
                account.productId = in.optString("productId");
                account.deviceType = in.optString("deviceType");
                return answer(0, "ok").put("user", user(account));
            case "verifyToken":
                try {
                    accounts.byToken(request.param("accessToken"));
                    return answer(0, "ok").put("isValid", true);
                } catch (Refused refused) {
                    return answer(refused.status, refused.getMessage()).put("isValid", false);
                }
            case "registerAccount":
                account = accounts.register(in.optString("account"), in.optString("nubeNumber"),
                        in.optString("password"));
                account.appType = in.optString("appType");
                account.imei = in.optString("imei");
                account.productId = in.optString("productId");
                account.deviceType = in.optString("deviceType");
                return answer(0, "ok");
            case "activateAccount":
                return answer(0, "ok").put("user", user(accounts.activate(in.optString("account"),
                        in.optString("activateCode"))));
            case "reSendActivateCode":
                accounts.newActivateCode(in.optString("account"));
                return answer(0, "ok");
            case "sendCodeForResetPwd":
                accounts.sendResetCode(in.optString("account"));
                return answer(0, "ok");
            case "resetPassword":
                return answer(0, "ok").put("user", user(accounts.resetPassword(in.optString("account"),
                        in.optString("verificationCode"), in.optString("newPassword"))));
            case "changePassword":
                return answer(0, "ok").put("user", user(accounts.changePassword(in.optString("accessToken"),
                        in.optString("newPassword"))));
            case "getNubeNumberList":
                return answer(0, "ok").put("nubeNumberInfo", new JSONObject()
                        .put("transId", Long.toHexString(System.nanoTime()))
                        .put("nubeNumberlist", new JSONArray().put(accounts.newNubeNumber())));
            case "entMemberLogin":
                return answer(0, "ok").put("userInfo", user(accounts.memberLogin(in.optString("imei"))));
            case "Login4Mobile":
                account = accounts.authorize(in.optString("account"), in.optString("password"));
                account.deviceType = in.optString("deviceType");
                return answer(0, "ok").put("userInfo", user(account));
            case "searchAccount":
                JSONArray users = new JSONArray();
                JSONArray names = in.optJSONArray("accounts");
                for (int i = 0; names != null && i < names.length(); i++) {
                    Account found = accounts.find(names.optString(i));
                    if (found != null && found.active) {
                        users.put(user(found));
                    }
                }
                return answer(0, "ok").put("users", users);
            case "setAccountAttr":
                synchronized (accounts) {
                    account = accounts.byToken(in.optString("accessToken"));
                    account.nickname = in.optString("nickName", account.nickname);
                    account.headUrl = in.optString("headUrl", account.headUrl);
                    account.gender = in.optString("gender", account.gender);
                }
                return answer(0, "ok");
            default:
                return answer(-100, "unknown service " + service);
        }
    }

    static JSONObject answer(int status, String message) throws JSONException {
        return new JSONObject().put("status", status).put("message", message);
    }

    static JSONObject user(Account a) throws JSONException {
        return new JSONObject().put("uid", a.uid).put("appType", a.appType).put("imei", a.imei)
                .put("nubeNumber", a.nubeNumber).put("mobile", a.mobile).put("nickname", a.nickname).put("nickName", a.nickname)
                .put("headUrl", a.headUrl).put("accessToken", a.accessToken).put("productId", a.productId)
                .put("deviceType", a.deviceType).put("allowedRecommend", true).put("useEndTime", "2099-12-31");
    }
}
