/*
 * What Android needs before the app may add an account of its own type (AccountConstants.ACCOUNT_TYPE,
 * res/xml/authenticator.xml): the authenticator service. The app adds its one account itself
 * (AppApplication.AccountRunnable), so the authenticator answers every request with nothing.
 */
package com.galnefen.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * The system binds to this service to reach the authenticator for the app's account type; it
 * serves nothing else.
 */
public class AccountAuthenticatorService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // A new authenticator is built on every bind; it keeps no state, so separate instances
        // behave the same.
        return new AbstractAccountAuthenticator(this) {
            public Bundle editProperties(AccountAuthenticatorResponse r, String accountType) {
                // Returning null gives AccountManager no result Bundle. None of these methods uses
                // the response object either, so no request made through the system gets an
                // answer.
                return null;
            }

            public Bundle addAccount(AccountAuthenticatorResponse r, String accountType, String authTokenType,
                    String[] requiredFeatures, Bundle options) {
                return null;
            }

            public Bundle confirmCredentials(AccountAuthenticatorResponse r, Account account, Bundle options) {
                return null;
            }

            public Bundle getAuthToken(AccountAuthenticatorResponse r, Account account, String authTokenType,
                    Bundle options) {
                return null;
            }

            public String getAuthTokenLabel(String authTokenType) {
                return null;
            }

            public Bundle updateCredentials(AccountAuthenticatorResponse r, Account account, String authTokenType,
                    Bundle options) {
                return null;
            }

            public Bundle hasFeatures(AccountAuthenticatorResponse r, Account account, String[] features) {
                return null;
            }
        }.getIBinder();
    }
}
