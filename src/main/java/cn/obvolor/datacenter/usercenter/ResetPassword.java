/*
 * Sends the resetPassword request with account, verification code and new password, and maps the
 * response's user object into a UserInfo. resetPassword returns -3 if the parameters cannot be
 * built, and otherwise the exec result. UserCenterParse reads the status and message envelope.
 */
package cn.obvolor.datacenter.usercenter;

import cn.obvolor.datacenter.AbstractBusinessData;
import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.usercenter.data.UserInfo;
import cn.obvolor.log.CustomLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResetPassword extends AbstractBusinessData<UserInfo> {
    private String tag = ResetPassword.class.getName();

    public int resetPassword(String account,
            String verificationCode,
            String newPassword) {

        CustomLog.i(tag, "usercenter resetPassword");

        // ret stays -3 only on the JSONException path; otherwise exec overwrites it.
        int ret = -3;
        JSONObject joParam = new JSONObject();

        try {
            joParam.put("account", account);
            joParam.put("verificationCode", verificationCode);
            joParam.put("newPassword", newPassword);
            // productId is not a parameter of this method; every reset request sends the fixed
            // value prod002.
            joParam.put("productId", "prod002");
        } catch (JSONException e) {
            return ret;
        }

        ret = exec(ConstConfig.getResetPassword(), "service=resetPassword&" + "params="
                + joParam.toString());

        return ret;

    }

    @Override
    protected UserInfo parseContentBody(JSONObject joContent)
            throws InvalidateResponseException {
        if (null == joContent) {
            CustomLog.e(tag, "usercenter resetPassword invalidate reponse");
            throw new InvalidateResponseException();
        }

        UserInfo userInfo = new UserInfo();
        // Each field comes from optString, so a user object with missing keys gives empty strings
        // in those fields.
        JSONObject joUser = joContent.optJSONObject("user");
        userInfo.appType = joUser.optString("appType");
        userInfo.nubeNumber = joUser.optString("nubeNumber");
        userInfo.mobile = joUser.optString("mobile");
        userInfo.uid = joUser.optString("uid");
        

        return userInfo;
    }

    @Override
    protected Parser getParser() {

        return new UserCenterParse();
    }

}
