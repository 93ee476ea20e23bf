/*
 * Sends the changePassword request with the new password and access token, and reads the optional
 * user object of the response into a UserInfo. changePassword returns -3 if the JSON parameters
 * cannot be built, and otherwise the exec result.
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

public abstract class ChangePassword extends AbstractBusinessData<UserInfo> {
    private String tag = ChangePassword.class.getName();

    public int changePassword(String newPassword,
            String accessToken) {

        CustomLog.i(tag, "usercenter changePassword");

        // -3 is returned unchanged when a JSONException occurs before exec runs.
        int ret = -3;
        JSONObject joParam = new JSONObject();

        try {
            joParam.put("newPassword", newPassword);
            joParam.put("accessToken", accessToken);
         } catch (JSONException e) {
            return ret;
        }

        // The access token is sent twice: inside the params JSON and again as a separate
        // accessToken form field.
        ret = exec(ConstConfig.getChangePassword(), "service=changePassword&" + "params="
                + joParam.toString()+"&accessToken="+accessToken);

        return ret;

    }

    @Override
    protected UserInfo parseContentBody(JSONObject joContent)
            throws InvalidateResponseException {
        if (null == joContent) {
            CustomLog.e(tag, "usercenter changePassword invalidate reponse");
            throw new InvalidateResponseException();
        }

        UserInfo userInfo = new UserInfo();
        JSONObject joUser = joContent.optJSONObject("user");
        // A response without a user object still yields a UserInfo, with its four fields left
        // unset.
        if (joUser != null) {
            userInfo.appType = joUser.optString("appType");
            userInfo.nubeNumber = joUser.optString("nubeNumber");
            userInfo.mobile = joUser.optString("mobile");
            userInfo.uid = joUser.optString("uid");
        }
        

        return userInfo;
    }

    @Override
    protected Parser getParser() {

        return new UserCenterParse();
    }

}
