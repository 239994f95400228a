/*
 * Keeps the logged-in account in memory and mirrors it to private preferences as Gson JSON. The
 * constructor reloads it, so the account survives a restart. Writes happen under the instance
 * lock. Both broadcasts go out after every set, login and logout alike. The derived checks (guest,
 * uid, expiry) all read through the synchronized getter.
 */
package com.lorrenia.mgps.Util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lorrenia.mgps.dto.AccountBean;

/**
 * The logged-in account, kept as JSON in preferences so it outlives the process. Every change is
 * broadcast with ACTION_LOGIN_OUT and ACTION_UID_CHANGE, which the tabs listen for.
 */
public class AccountManager {

    public static final String ACTION_LOGIN_OUT = "com.lorrenia.android.app.mgsim.broadcast.action_login_out";
    public static final String ACTION_UID_CHANGE = "com.lorrenia.android.app.mgsim.broadcast.account_status_uidchange";
    private static final String PREFS = "mg_account";
    private static final String KEY_ACCOUNT = "account";

    private static AccountManager instance;
    private final Context context;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();
    private AccountBean account;

    private AccountManager(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        try {
            // With no stored key, getString returns null and Gson yields null, so a fresh install
            // starts logged out. Corrupt JSON is caught and treated the same way.
            account = gson.fromJson(prefs.getString(KEY_ACCOUNT, null), AccountBean.class);
        } catch (Exception e) {
            account = null;
        }
    }

    public static synchronized AccountManager getInstance(Context context) {
        // A new instance is built when the application context differs from the cached one, and
        // that reloads the account from preferences.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AccountManager(context);
        }
        return instance;
    }

    /** The logged-in account, or null when logged out. */
    public synchronized AccountBean getAccountData() {
        return account;
    }

    public void setAccountData(AccountBean bean) {
        synchronized (this) {
            account = bean;
            if (bean == null) {
                // commit writes synchronously, so preferences already hold the new value by the
                // time the broadcasts below are sent.
                prefs.edit().remove(KEY_ACCOUNT).commit();
            } else {
                prefs.edit().putString(KEY_ACCOUNT, gson.toJson(bean)).commit();
            }
        }
        // Both actions are sent on every change, whether login or logout. Receivers must read the
        // new state through getAccountData themselves.
        context.sendBroadcast(new Intent(ACTION_LOGIN_OUT));
        context.sendBroadcast(new Intent(ACTION_UID_CHANGE));
    }

    public void logout(Context ctx) {
        setAccountData(null);
    }

    public boolean isGuest() {
        return getAccountData() == null;
    }

    public int getUserId() {
        AccountBean bean = getAccountData();
        // Guests map to uid 0.
        return bean == null ? 0 : bean.getUid();
    }

    /** A stored account without a token can no longer call the servers: it must log in again. */
    public boolean isAccountExpired() {
        AccountBean bean = getAccountData();
        return bean == null || StringUtils.isEmpty(bean.getToken());
    }
}
