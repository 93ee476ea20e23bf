package cn.obvolor.authentication.server;

import cn.obvolor.authentication.server.AuthenticateInfo;

interface RealAuthManager {
    int setUserInfo(String userCenterUrl, String imei, String appKey, String account, String password,
            String productId, String appType, String deviceType);

    AuthenticateInfo getAuthenticateInfo();

    int authenticate(String token, String userCenterUrl, String imei, String appKey, String account,
            String password, String productId, String appType, String deviceType);

    void release();
}
