/*
 * Activity base that re-declares findViewById with a plain View return, so generated view-binding
 * code can call it without generic type inference.
 */
package com;

import android.app.Activity;
import android.view.View;

/**
 * Base of the app's activities. Declares the non-generic findViewById that AndroidAnnotations'
 * HasViews needs (the SDK's own is generic).
 */
public class BaseActivity extends Activity {

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }
}
