/*
 * Builds a new PostActionPopup for a context; each call returns a fresh instance.
 */
package com.lorrenia.mgps.customview;

import android.content.Context;

public class PopupFactory {

    public static PostActionPopup create(Context context) {
        return new PostActionPopup(context);
    }
}
