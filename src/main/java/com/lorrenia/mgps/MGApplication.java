/*
 * Application that sets up process-wide state when the process starts. It stores itself in a
 * static field, initialises Fresco, and subscribes to the app's event bus, so download events can
 * flag the download centre. The database helper is created on first request and then reused.
 */
package com.lorrenia.mgps;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lorrenia.mgps.Util.EventBusHelper;
import com.lorrenia.mgps.db.DatabaseHelper;
import com.lorrenia.mgps.event.DownloadEvent;
import com.lorrenia.mgps.pref.ConfigManager;

import org.greenrobot.eventbus.Subscribe;

/**
 * Gives the no-argument singletons (DB helpers, DAOs) the application context and the one
 * ORMLite open helper.
 */
public class MGApplication extends Application {
    private static MGApplication instance;
    private DatabaseHelper dbHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
        EventBusHelper.getInstance().register(this);
    }

    /** Every finished download (11 downloaded, 5 unzipped) lights the download centre's red dot. */
    @Subscribe
    public void onEvent(DownloadEvent event) {
        if (event.getType() == 5 || event.getType() == 11) {
            new ConfigManager(this).downloadRedDot().put(true);
        }
    }

    public static MGApplication getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    /**
     * Synchronized, so two threads asking at the same moment still share one helper.
     */
    public synchronized DatabaseHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(this);
        }
        return dbHelper;
    }
}
