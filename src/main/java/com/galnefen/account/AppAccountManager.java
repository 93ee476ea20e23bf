/*
 * Reads and writes AccountUserData on the first Android account of type ACCOUNT_TYPE, using the
 * application context from AppApplication. Both methods fetch the account list again on every call
 * and never touch any account after the first.
 */
package com.galnefen.account;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.galnefen.vchannel.AppApplication;

public class AppAccountManager {
    /**
     * 获取用户信息
     * @return 当前帐号列表中的第一个用户信息，如果没有用户则返回null
     */
    public static AccountUserData getAppAccountUserData(){
        AccountUserData userData = null;
        AccountManager mAccountManager = AccountManager.get(AppApplication.getApp());
        Account[] accounts = mAccountManager.getAccountsByType(AccountConstants.ACCOUNT_TYPE);
        // With no account of this type, the method returns null. A field is null when its key was
        // never stored on the account.
        if(accounts.length > 0){
            Account acc = accounts[0];
            userData = new AccountUserData();
            userData.nubeNumber = mAccountManager.getUserData(acc, AccountConstants.USER_DATA_KEY_NUBE);
            userData.password = mAccountManager.getUserData(acc, AccountConstants.USER_DATA_KEY_PWD);
            userData.accessToken = mAccountManager.getUserData(acc, AccountConstants.USER_DATA_KEY_TOKEN);
        }
        return userData;
    }

    /**
     * 设置用户信息到当前帐号列表中的第一个帐号，如果当前没有帐号则不做处理
     * @param userData 要设置的用户信息
     */
    public static void setAppAccountUserData(AccountUserData userData){
        // A null userData and an empty account list both make this a no-op; no account is ever
        // created here.
        if(null != userData) {
            AccountManager mAccountManager = AccountManager.get(AppApplication.getApp());
            Account[] accounts = mAccountManager.getAccountsByType(AccountConstants.ACCOUNT_TYPE);
            if (accounts.length > 0) {
                Account acc = accounts[0];
                // Writes the same three keys that getAppAccountUserData reads, so reading back
                // afterwards returns these values.
                mAccountManager.setUserData(acc, AccountConstants.USER_DATA_KEY_NUBE, userData.nubeNumber);
                mAccountManager.setUserData(acc, AccountConstants.USER_DATA_KEY_PWD, userData.password);
                mAccountManager.setUserData(acc, AccountConstants.USER_DATA_KEY_TOKEN, userData.accessToken);
            }
        }
    }
}
