/*
 * Dialog whose look comes wholly from the theme passed in; it adds no views or behavior of its
 * own.
 */
package com.lorrenia.mgps.customview;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog drawn with the given theme (R.style.MyDialog: no title, own background).
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }
}
