package com.lorrenia.mgps;

import android.app.Application;

import com.lorrenia.mgps.db.DatabaseHelper;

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
    }

    public static MGApplication getInstance() {
        return instance;
    }

    public synchronized DatabaseHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(this);
        }
        return dbHelper;
    }
}
