/*
 * Dialog built from the mg_confirm_dialog layout in the MyDialog style; callers fill in its texts
 * and click listeners before showing it.
 */
package com.lorrenia.mgps.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.papa91.fc.aso4.R;

/**
 * A yes/no dialog: optional title, a message, OK and cancel buttons.
 */
public class ConfirmDialog extends Dialog {
    private final TextView title, message;
    private final Button ok, cancel;

    public ConfirmDialog(Context context) {
        super(context, R.style.MyDialog);
        // The content view must be set before the findViewById calls, or they would find nothing.
        setContentView(R.layout.mg_confirm_dialog);
        title = (TextView) findViewById(R.id.confirm_title);
        message = (TextView) findViewById(R.id.confirm_message);
        ok = (Button) findViewById(R.id.confirm_ok);
        cancel = (Button) findViewById(R.id.confirm_cancel);
    }

    public void setOkText(String text) {
        ok.setText(text);
    }

    public void setCancelText(String text) {
        cancel.setText(text);
    }

    public void setTitleVisibility(int visibility) {
        title.setVisibility(visibility);
    }

    /**
     * Only this setter returns the dialog, so it can be chained with show().
     */
    public ConfirmDialog setMessage(String text) {
        message.setText(text);
        return this;
    }

    /**
     * Neither button closes the dialog by itself; a listener must call dismiss, and until one is
     * set a tap does nothing.
     */
    public void setOkListener(View.OnClickListener l) {
        ok.setOnClickListener(l);
    }

    public void setCancelListener(View.OnClickListener l) {
        cancel.setOnClickListener(l);
    }
}
