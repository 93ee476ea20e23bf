/*
 * Sends the sendCodeForResetPwd request with an account and product id. It returns -3 if the JSON
 * parameters cannot be built, and otherwise the exec result. Body parsing is not overridden; the
 * result type is ResponseEmpty and UserCenterParse reads the envelope.
 */
package cn.obvolor.datacenter.usercenter;

import cn.obvolor.datacenter.AbstractBusinessData;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.meetingmanage.data.ResponseEmpty;
import cn.obvolor.log.CustomLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SendCodeForResetPwd extends
        AbstractBusinessData<ResponseEmpty> {
    private String tag = SendCodeForResetPwd.class.getName();

    public int sendCodeForResetPwd(String account, String productId) {

        CustomLog.i(tag, "usercenter SendCodeForResetPwd, account:" + account
                + "productId:" + productId);

        int ret = -3;
        JSONObject joParam = new JSONObject();

        try {
            joParam.put("account", account);
            joParam.put("productId", productId);
        } catch (JSONException e) {
            return ret;
        }

        // The service name goes first, and the raw JSON text follows params=.
        ret = exec(ConstConfig.getSendCodeForResetPwd(), "service=sendCodeForResetPwd&" + "params="
                + joParam.toString());

        return ret;

    }

    @Override
    protected Parser getParser() {

        return new UserCenterParse();
    }

}
