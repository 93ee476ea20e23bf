/*
 * Sends the registerAccount request with app type, account, password, nube number, imei, product
 * id and device type packed into one JSON parameter. registerAccount returns -3 if that JSON
 * cannot be built, and otherwise the exec result. The result type is ResponseEmpty, and
 * UserCenterParse reads its status and message.
 */
package cn.obvolor.datacenter.usercenter;

import cn.obvolor.datacenter.AbstractBusinessData;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.meetingmanage.data.ResponseEmpty;
import cn.obvolor.log.CustomLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RegisterAccount extends
        AbstractBusinessData<ResponseEmpty> {
    private String tag = RegisterAccount.class.getName();

    public int registerAccount(String appType, String account,
            String password, String nubeNumber,
            String imei, String productId,
            String deviceType) {

        CustomLog.i(tag, "usercenter RegisterAccount, imei:" + imei+" deviceType: "+deviceType);

        int ret = -3;
        JSONObject joParam = new JSONObject();

        try {
            joParam.put("appType", appType);
            joParam.put("account", account);
            joParam.put("password", password);
            joParam.put("nubeNumber", nubeNumber);
            joParam.put("imei", imei);
            joParam.put("productId", productId);
            joParam.put("deviceType", deviceType);

        } catch (JSONException e) {
            return ret;
        }

        // Unlike the authorize request, this JSON is not URL-encoded before it is appended after
        // params=.
        ret = exec(ConstConfig.getRegisterAccount(), "service=registerAccount&" + "params="
                + joParam.toString());

        return ret;

    }

    @Override
    protected Parser getParser() {

        return new UserCenterParse();
    }

}
