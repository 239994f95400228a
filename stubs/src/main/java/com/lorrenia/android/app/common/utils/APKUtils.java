// Stand-in for the maker's shared library (APK helpers): only the installed-package info the app reads.
package com.lorrenia.android.app.common.utils;

public class APKUtils {

    /** Version of an installed package. */
    public static class InstalledPackageInfo {
        private final int versionCode;

        public InstalledPackageInfo(int versionCode) {
            this.versionCode = versionCode;
        }

        public int getVersionCode() {
            return versionCode;
        }
    }
}
