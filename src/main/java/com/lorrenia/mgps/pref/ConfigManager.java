/*
 * Wraps a private SharedPreferences file named ConfigManager. Each method returns a
 * BooleanPrefField bound to one key, which reads false until something writes that key.
 */
package com.lorrenia.mgps.pref;

import android.content.Context;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;

/**
 * The app's settings (AndroidAnnotations shared-preferences helper).
 */
public final class ConfigManager extends SharedPreferencesHelper {

    public ConfigManager(Context context) {
        // Every instance opens the same named file, so separate ConfigManager objects read and
        // write the same values.
        super(context.getSharedPreferences("ConfigManager", Context.MODE_PRIVATE));
    }

    /** The forum tab's ad block was hidden by the user. */
    public BooleanPrefField hideAdBlock() {
        return booleanField("hideAdBlock", false);
    }

    /** A download finished that the user has not seen yet. */
    public BooleanPrefField downloadRedDot() {
        return booleanField("downloadRedDot", false);
    }
}
