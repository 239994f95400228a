/*
 * Application subclass for the test runs; it changes only what happens before the app's normal
 * onCreate.
 */
package com.lorrenia.mgps;

import com.facebook.soloader.SoLoader;

/**
 * The app under Robolectric: the JVM has no native library directory (ApplicationInfo.nativeLibraryDir
 * is null), so SoLoader is put in its test mode before the real onCreate initializes Fresco.
 */
public class TestMGApplication extends MGApplication {
    @Override
    public void onCreate() {
        // This must come before super.onCreate(). Swapped, the parent's initialization would run
        // while SoLoader is still in its normal mode.
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
