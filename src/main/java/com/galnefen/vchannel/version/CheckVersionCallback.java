/*
 * Receives a tagged version-query result: either the JSON response, or a failure with a network
 * flag.
 */
package com.galnefen.vchannel.version;

import org.json.JSONObject;

public interface CheckVersionCallback {
    public void onSuccess(String tag, JSONObject response);

    public void onFail(String tag, boolean bNetworkOK);
}
