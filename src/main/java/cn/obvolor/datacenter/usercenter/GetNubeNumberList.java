/*
 * Requests a nube number list for a device imei and app type, and keeps only the first number plus
 * the response's transId. getNubeNumberList returns -3 if the parameters cannot be built, and
 * otherwise the exec result. parseContentBody turns JSON errors into InvalidateResponseException.
 */
package cn.obvolor.datacenter.usercenter;

import cn.obvolor.datacenter.AbstractBusinessData;
import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.usercenter.data.NubeNumberInfo;
import cn.obvolor.log.CustomLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class GetNubeNumberList extends
        AbstractBusinessData<NubeNumberInfo> {
    private String tag = GetNubeNumberList.class.getName();

    public int getNubeNumberList(String imei, String appType) {

        CustomLog.i(tag, "usercenter getNubeNumberList, imei:" + imei);

        int ret = -3;
        JSONObject joParam = new JSONObject();

        try {
            joParam.put("appType", appType);
            joParam.put("imei", imei);
            // userType is always sent as the integer 6, not as a string.
            joParam.put("userType", 6);
        } catch (JSONException e) {
            return ret;
        }

        ret = exec(ConstConfig.getGetNubeNumberList(), "service=getNubeNumberList&" + "params="
                + joParam.toString());

        return ret;

    }

    @Override
    protected NubeNumberInfo parseContentBody(JSONObject joContent)
            throws InvalidateResponseException {

        try {
            if (null == joContent) {
                CustomLog.e(tag, "enterprise login invalidate reponse");
                throw new InvalidateResponseException();
            }
            CustomLog.d(tag, joContent.toString());
            NubeNumberInfo nubeNumberInfo = new NubeNumberInfo();
            JSONObject joUser = joContent.optJSONObject("nubeNumberInfo");
            // The response's transId is stored in the token field.
            nubeNumberInfo.token = joUser.optString("transId");
            // getJSONArray and getString throw JSONException when the list is missing or empty,
            // and the catch converts that into InvalidateResponseException. For example, an empty
            // nubeNumberlist fails at index 0.
            JSONArray mJSONArray = joUser.getJSONArray("nubeNumberlist");
            nubeNumberInfo.nubeNumber = mJSONArray.getString(0);

            return nubeNumberInfo;

        } catch (JSONException e) {
            CustomLog.e(tag, "usercenter getNubeNumberList invalidate reponse");
            throw new InvalidateResponseException();
        }

    }

    @Override
    protected Parser getParser() {

        return new UserCenterParse();
    }

}
