/*
 * The app's entry to the call SDK. This is only the minimum its callers need to compile: the call
 * SDK (com.galnefen.p2p) is not part of the build yet, so nothing here starts, logs in or dials;
 * each request is refused with -1 and the SIP state stays "not registered". Issue 6 joins this
 * class to GalnefenP2PAPI_V1_0.
 */
package com.galnefen.vchannel.agent;

import com.galnefen.library.log.KLog;

public class AppP2PAgentManager {
    private static AppP2PAgentManager instance;

    public static synchronized void init() {
        if (instance == null) {
            instance = new AppP2PAgentManager();
        }
    }

    public static synchronized AppP2PAgentManager getInstance() {
        init();
        return instance;
    }

    public int Login() {
        KLog.d("call SDK not in this build: no SIP login");
        return -1;
    }

    public int Logout() {
        KLog.d("call SDK not in this build: no SIP logout");
        return -1;
    }

    public int makeCall(String number, int callType, String cad, String displayName, String headUrl) {
        KLog.d("call SDK not in this build: no call to " + number);
        return -1;
    }
}
