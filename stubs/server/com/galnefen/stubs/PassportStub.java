/*
 * Stand-in for the product's passport service (KEY_BAIKU_PASSPORT_URL, path BaikuPassportV2/passportService):
 * form posts "service=<name>&params=<json>", with "accessToken=<token>" beside them where the account is the
 * caller's (setAccountAttr, changePassword), answered like the user centre and over the same Accounts. A code a
 * phone would get by SMS (registerAccount, reSendActivateCode, sendCodeForResetPwd) stays on the account
 * (activateCode, resetCode) for tests and is printed for the start's log.
 */
package com.galnefen.stubs;

import com.galnefen.stubs.Accounts.Account;
import com.galnefen.stubs.Accounts.Refused;
import com.galnefen.stubs.StubServer.Reply;

import org.json.JSONObject;

public class PassportStub {

    public static final String PATH = "/BaikuPassportV2/passportService";

    public static void register(StubServer server) {
        Accounts accounts = Accounts.of(server);
        server.handle(PATH, request -> {
            String service = String.valueOf(request.param("service"));
            JSONObject in = new JSONObject(String.valueOf(request.param("params")));
            if (request.param("accessToken") != null) {
                in.put("accessToken", request.param("accessToken"));
            }
            try {
                JSONObject out = UserCenterStub.serve(accounts, service, in, request);
                Account account = accounts.find(in.optString("account"));
                if (service.equals("sendCodeForResetPwd")) {
                    System.out.println("[SMS to " + account.mobile + "] reset code " + account.resetCode);
                } else if (service.equals("registerAccount") || service.equals("reSendActivateCode")) {
                    System.out.println("[SMS to " + account.mobile + "] activation code " + account.activateCode);
                }
                return Reply.json(out.toString());
            } catch (Refused refused) {
                return Reply.json(UserCenterStub.answer(refused.status, refused.getMessage()).toString());
            }
        });
    }
}
