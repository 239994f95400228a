/*
 * Stateless singleton that opens the main screen or the login screen from any context. Both paths
 * add FLAG_ACTIVITY_NEW_TASK when the context is not an activity, because Android requires that
 * flag to start an activity from a non-activity context.
 */
package com.lorrenia.mgps.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorrenia.mgps.activity.LoginActivity_;
import com.lorrenia.mgps.activity.MGMainActivity;

/**
 * Where the app's entry and its login screen are opened from.
 */
public class LoginRouter {

    private static final LoginRouter instance = new LoginRouter();

    public static LoginRouter getInstance() {
        return instance;
    }

    /** Back to the app's entry, on top of the task. */
    public void openEntry(Context context) {
        Intent intent = new Intent(context, MGMainActivity.class);
        // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing main screen and
        // reuses it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the login screen; the caller's codes say where it came from and are not needed there. */
    public void goLogin(Context context, int from, int type) {
        LoginActivity_.IntentBuilder builder = LoginActivity_.intent(context);
        if (!(context instanceof Activity)) {
            builder.flags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        builder.start();
    }
}
