/*
 * Sends the entMemberLogin request with the device imei and device type, and hands the response
 * JSON back unchanged through parseContentBody. EnterpriseCenterParser reads the response
 * envelope. acquireAccountInfo returns the exec result code, or -3 if building or sending the
 * request threw any exception.
 */
package cn.obvolor.datacenter.usercenter;

import cn.obvolor.datacenter.AbstractBusinessDataForAcquireAccountInfo;
import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.enterprisecenter.EnterpriseCenterParser;
import cn.obvolor.log.CustomLog;

import org.json.JSONObject;

public abstract class AcquireAccountInfo extends
        AbstractBusinessDataForAcquireAccountInfo<JSONObject> {
    private static final String TAG = AcquireAccountInfo.class.getName();

    public int acquireAccountInfo(String imei,String deviceType) {

        int ret;
        try {
            JSONObject joParam = new JSONObject();
            joParam.put("imei", imei);
            joParam.put("deviceType", deviceType);
            CustomLog.d(TAG, "imei: imei deviceType: "+deviceType);

            // The JSON text is appended unencoded after params=, so the body is a form-style
            // string rather than a JSON document.
            ret = exec(ConstConfig.getAcquireAccountInfo(), "service=entMemberLogin&" + "params="
                    + joParam.toString());

        } catch (final Exception e) {

            CustomLog.e(TAG, e.getMessage());

            ret = -3;
        }

        return ret;
    }

    @Override
    protected JSONObject parseContentBody(JSONObject joContent)
            throws InvalidateResponseException {
        try {
            // The null check throws inside the try, so the catch below logs it and rethrows a
            // fresh InvalidateResponseException; any other failure in this block is converted the
            // same way.
            if (null == joContent) {
                CustomLog.e(TAG, "AcquireAccountInfo  invalidate reponse");
                throw new InvalidateResponseException();
            }
            CustomLog.d(TAG, joContent.toString());

            return joContent;
        } catch (Exception e) {
            CustomLog.e(TAG, e.toString());
            throw new InvalidateResponseException();
        }

    }

    @Override
    protected Parser getParser() {
        return new EnterpriseCenterParser();
    }

}
