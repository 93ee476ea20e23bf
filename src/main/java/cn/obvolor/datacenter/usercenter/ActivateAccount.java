/*
 * Sends the activateAccount request from account, activation code and product id, then turns the
 * response's user object into a UserInfo with four string fields. activateAccount returns -3 if
 * the JSON parameters cannot be built, and otherwise the code from exec. UserCenterParse reads the
 * status and message envelope.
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

public abstract class ActivateAccount extends AbstractBusinessData<UserInfo> {
    private String tag = ActivateAccount.class.getName();

    public int activateAccount(String account,
            String activateCode,
            String productId) {

        CustomLog.i(tag, "usercenter RegisterAccount");

        // -3 stays the result when a JSONException stops the parameter object, in which case exec
        // is never reached.
        int ret = -3;
        JSONObject joParam = new JSONObject();

        try {
            joParam.put("account", account);
            joParam.put("activateCode", activateCode);
            joParam.put("productId", productId);
        } catch (JSONException e) {
            return ret;
        }

        ret = exec(ConstConfig.getActivateAccount(), "service=activateAccount&" + "params="
                + joParam.toString());

        return ret;

    }

    @Override
    protected UserInfo parseContentBody(JSONObject joContent)
            throws InvalidateResponseException {
        if (null == joContent) {
            CustomLog.e(tag, "enterprise login invalidate reponse");
            throw new InvalidateResponseException();
        }

        UserInfo userInfo = new UserInfo();
        // optString gives an empty string for a missing key, so absent fields become empty strings
        // rather than null.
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
