/*
 * Caches one helper per application context and posts each toast to a handler on the main looper.
 */
package com.lorrenia.mgps.Util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows toasts from any thread: the toast is posted to the main looper.
 */
public class ToastHelper {
    private static ToastHelper instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ToastHelper(Context context) {
        // Holds the application context rather than the caller's, so a cached instance does not
        // keep an activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized ToastHelper getInstance(Context context) {
        // Rebuilt when it is given a different application context.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ToastHelper(context);
        }
        return instance;
    }

    public void show(final String msg) {
        // Posted even when the caller is already on the main thread, so the toast appears once the
        // current message has finished.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
