/*
 * Builds login-prompt dialogs from one shared layout; the guest variant and the expired-login
 * variant differ only in their message text. Cancel just dismisses the dialog. OK dismisses it and
 * then routes to the login screen through LoginRouter, using the context the dialog was built
 * with.
 */
package com.lorrenia.mgps.Util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.mgps.customview.CustomDialog;
import com.papa91.fc.aso4.R;

/**
 * Dialogs that lead to the login screen.
 */
public class DialogFactory {

    private static DialogFactory instance;

    public static synchronized DialogFactory getInstance(Context context) {
        if (instance == null) {
            instance = new DialogFactory();
        }
        return instance;
    }

    /** For a guest who tried something that needs an account. */
    public CustomDialog createLoginDialog(Context context) {
        return create(context, context.getString(R.string.login_dialog_text));
    }

    /** For an account whose login is no longer valid. */
    public CustomDialog createReloginDialog(Context context) {
        return create(context, context.getString(R.string.forum_user_login_invalid));
    }

    private CustomDialog create(final Context context, String message) {
        // The dialog is returned without being shown; the caller must call show.
        final CustomDialog dialog = new CustomDialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.mg_login_dialog);
        ((TextView) dialog.findViewById(R.id.login_dialog_message)).setText(message);
        dialog.findViewById(R.id.login_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.login_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismiss runs first, so the dialog is gone when the user comes back from the
                // login screen.
                LoginRouter.getInstance().goLogin(context, 0, 0);
            }
        });
        return dialog;
    }
}
