/*
 * Validates the typed account and password, then logs in with them and this device's id. A
 * returned user is stored in AccountManager, and every outcome ends in onLoginResult, which
 * re-enables the button, shows a toast and closes the screen on success. The subclass runs login
 * on a worker thread and onLoginResult on the main looper.
 */
package com.lorrenia.mgps.activity;

import android.widget.Button;
import android.widget.EditText;

import com.BaseActivity;
import com.lorrenia.mgps.Util.AccountManager;
import com.lorrenia.mgps.Util.CommonRequestFactory;
import com.lorrenia.mgps.Util.StringUtils;
import com.lorrenia.mgps.Util.ToastHelper;
import com.lorrenia.mgps.account.AccountApi;
import com.lorrenia.mgps.dto.AccountBean;
import com.lorrenia.mgps.dto.AccountResultMainBean;
import com.lorrenia.mgps.dto.AccountresultData;
import com.papa91.fc.aso4.R;

import org.springframework.util.LinkedMultiValueMap;

/**
 * The screen every login check leads to: account and password, logged in through AccountApi.login.
 */
public class LoginActivity extends BaseActivity {

    AccountApi accountApi;
    EditText accountEdit;
    EditText passwordEdit;
    Button loginButton;

    void onLoginClicked() {
        // Only the account is trimmed; the password is sent exactly as typed.
        String name = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (StringUtils.isEmpty(name)) {
            showToast(getString(R.string.login_empty_account));
        } else if (StringUtils.isEmpty(password)) {
            showToast(getString(R.string.login_empty_password));
        } else {
            // Disabled to stop repeat taps until onLoginResult re-enables it, which every path
            // through login reaches.
            loginButton.setEnabled(false);
            login(name, password);
        }
    }

    void onBackClicked() {
        finish();
    }

    /** Runs on a worker thread. */
    void login(String name, String password) {
        String message;
        try {
            CommonRequestFactory.getInstance(this);
            LinkedMultiValueMap<String, String> map = new LinkedMultiValueMap<String, String>();
            map.add("account", name);
            map.add("password", password);
            map.add("device_id", CommonRequestFactory.getDeviceId());
            AccountResultMainBean<AccountresultData<AccountBean>> result = accountApi.login(map);
            AccountBean user = null;
            // Success needs flag 1 and a user; flag 1 with no data still counts as a failure.
            if (result != null && result.getFlag() == 1 && result.getMessages() != null
                    && result.getMessages().getData() != null) {
                user = result.getMessages().getData().getUser();
            }
            if (user != null) {
                AccountManager.getInstance(this).setAccountData(user);
                onLoginResult(true, getString(R.string.login_success));
                return;
            }
            // The server's message is preferred, so a rejected login shows its reason; otherwise
            // login_failed is used.
            message = result != null && StringUtils.isNotEmpty(result.getMsg())
                    ? result.getMsg() : getString(R.string.login_failed);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, not only a network one, is reported as a connection failure.
            message = getString(R.string.net_connect_failed);
        }
        onLoginResult(false, message);
    }

    void onLoginResult(boolean success, String message) {
        loginButton.setEnabled(true);
        showToast(message);
        // A failure keeps the screen open with the fields still filled for another try.
        if (success) {
            finish();
        }
    }

    void showToast(String message) {
        ToastHelper.getInstance(this).show(message);
    }
}
