package com.galnefen.vchannel.version;

import org.json.JSONObject;

public interface NpsCallback {
    public void onSuccess(String tag, JSONObject response);
    /**
     * @param msg
     * @param bNotice 是否需要提示
     * @param bNetworkOK
     */
    public void onFail(String msg, boolean bNotice, boolean bNetworkOK);
}
