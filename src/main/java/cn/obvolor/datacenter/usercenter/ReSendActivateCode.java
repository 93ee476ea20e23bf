/*
 * Sends the reSendActivateCode request for an account and product id. It returns -3 if the JSON
 * parameters cannot be built, and otherwise the exec result. parseContentBody is not overridden;
 * the result type is ResponseEmpty and UserCenterParse reads the status and message envelope.
 */
package cn.obvolor.datacenter.usercenter;

import cn.obvolor.datacenter.AbstractBusinessData;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.meetingmanage.data.ResponseEmpty;
import cn.obvolor.log.CustomLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ReSendActivateCode extends
        AbstractBusinessData<ResponseEmpty> {
    private String tag = ReSendActivateCode.class.getName();

    public int reSendActivateCode(String account, String productId) {

        CustomLog.i(tag, "usercenter reSendActivateCode, account:" + account
                + "productId:" + productId);

        int ret = -3;
        JSONObject joParam = new JSONObject();

        try {
            joParam.put("account", account);
            joParam.put("productId", productId);
        } catch (JSONException e) {
            return ret;
        }

        // The JSON text is appended unencoded after params=.
        ret = exec(ConstConfig.getReSendActivateCode(),
                "service=reSendActivateCode&" + "params="
                        + joParam.toString());

        return ret;

    }

    @Override
    protected Parser getParser() {

        return new UserCenterParse();
    }

}
