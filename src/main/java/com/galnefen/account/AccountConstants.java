/*
 * Account type, display name and user-data keys that AppAccountManager uses to find the app's
 * Android account and store values on it.
 */
package com.galnefen.account;

public class AccountConstants {
    public static final String ACCOUNT_TYPE = "com.galnefen";
    public static final String ACCOUNT_NAME = "V频道";

    public static final String USER_DATA_KEY_NUBE = "nubeNumber";
    public static final String USER_DATA_KEY_PWD = "password";
    public static final String USER_DATA_KEY_TOKEN = "token";

    //默认密码
    public static final String ACCOUNT_DEFAULT_PWD = "123456";

}
