/*
 * Mutable holder for the three user-data values that AppAccountManager reads and writes.
 */
package com.galnefen.account;

public class AccountUserData {
    public String nubeNumber;
    public String password;
    public String accessToken;
}
