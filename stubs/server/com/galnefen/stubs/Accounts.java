/*
 * Stand-in for the product's account store behind the user centre and the passport service: accounts kept in
 * memory per StubServer (Accounts.of(server)), reachable by mobile number or 8-digit nube number. Services of
 * several stub classes share it; tests read the activation and reset codes from it.
 */
package com.galnefen.stubs;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class Accounts {

    public static final int NO_ACCOUNT = -1, WRONG_PASSWORD = -2, NOT_ACTIVE = -3, WRONG_CODE = -4, EXISTS = -5,
            INVALID_TOKEN = -201;

    /** A request the store refuses: the status and message the user centre answers with. */
    public static class Refused extends Exception {
        public final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static class Account {
        public String uid, mobile, nubeNumber, password, nickname = "", headUrl = "", gender = "", appType, imei, productId,
                deviceType, accessToken, activateCode, resetCode;
        public boolean active;
    }

    private static final Map<StubServer, Accounts> STORES = new WeakHashMap<>();

    private final Map<String, Account> byName = new HashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private int nextNube = 60000000, nextCode = 100000;

    /** The store of one server, shared by all its services. */
    public static synchronized Accounts of(StubServer server) {
        return STORES.computeIfAbsent(server, s -> new Accounts());
    }

    public synchronized String newNubeNumber() {
        while (byName.containsKey(String.valueOf(nextNube))) {
            nextNube++;
        }
        return String.valueOf(nextNube++);
    }

    /** Registers an inactive account; the activation code is left in {@link Account#activateCode}. */
    public synchronized Account register(String mobile, String nubeNumber, String password) throws Refused {
        if (find(mobile) != null || find(nubeNumber) != null) {
            throw new Refused(EXISTS, "account exists");
        }
        Account account = new Account();
        account.uid = UUID.randomUUID().toString();
        account.mobile = mobile;
        account.nubeNumber = nubeNumber == null || nubeNumber.isEmpty() ? newNubeNumber() : nubeNumber;
        account.password = password;
        account.activateCode = String.valueOf(nextCode++);
        byName.put(account.mobile, account);
        byName.put(account.nubeNumber, account);
        return account;
    }

    public synchronized Account find(String name) {
        return name == null || name.isEmpty() ? null : byName.get(name);
    }

    private Account existing(String name) throws Refused {
        Account account = find(name);
        if (account == null) {
            throw new Refused(NO_ACCOUNT, "no such account");
        }
        return account;
    }

    public synchronized String newActivateCode(String name) throws Refused {
        Account account = existing(name);
        account.activateCode = String.valueOf(nextCode++);
        return account.activateCode;
    }

    public synchronized Account activate(String name, String code) throws Refused {
        Account account = existing(name);
        if (code == null || !code.equals(account.activateCode)) {
            throw new Refused(WRONG_CODE, "wrong activation code");
        }
        account.active = true;
        return account;
    }

    /** Checks the password and hands out a new access token. */
    public synchronized Account authorize(String name, String password) throws Refused {
        Account account = existing(name);
        if (!account.password.equals(password)) {
            throw new Refused(WRONG_PASSWORD, "wrong password");
        }
        if (!account.active) {
            throw new Refused(NOT_ACTIVE, "account not activated");
        }
        byToken.remove(account.accessToken);
        account.accessToken = UUID.randomUUID().toString().replace("-", "");
        byToken.put(account.accessToken, account);
        return account;
    }

    /** Logs in the activated account bound to a device (enterprise member login) with a new token. */
    public synchronized Account memberLogin(String imei) throws Refused {
        for (Account account : byName.values()) {
            if (account.active && imei != null && imei.equals(account.imei)) {
                return authorize(account.mobile, account.password);
            }
        }
        throw new Refused(NO_ACCOUNT, "no member on this device");
    }

    public synchronized Account byToken(String token) throws Refused {
        Account account = token == null ? null : byToken.get(token);
        if (account == null) {
            throw new Refused(INVALID_TOKEN, "invalid token");
        }
        return account;
    }

    public synchronized Account changePassword(String token, String newPassword) throws Refused {
        Account account = byToken(token);
        account.password = newPassword;
        return account;
    }

    /** Sends a reset code: it is left in {@link Account#resetCode}. */
    public synchronized String sendResetCode(String name) throws Refused {
        Account account = existing(name);
        account.resetCode = String.valueOf(nextCode++);
        return account.resetCode;
    }

    public synchronized Account resetPassword(String name, String code, String newPassword) throws Refused {
        Account account = existing(name);
        if (code == null || !code.equals(account.resetCode)) {
            throw new Refused(WRONG_CODE, "wrong verification code");
        }
        account.resetCode = null;
        account.password = newPassword;
        return account;
    }
}
