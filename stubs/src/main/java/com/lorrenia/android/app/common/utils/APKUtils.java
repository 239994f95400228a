// Stand-in for the maker's shared library (APK helpers): only the installed-package info the app reads.
package com.lorrenia.android.app.common.utils;

public class APKUtils {

    /** Version of an installed package. */
    public static class InstalledPackageInfo {
        private final String packageName;
        private final int versionCode;

        public InstalledPackageInfo(String packageName, int versionCode) {
            this.packageName = packageName;
            this.versionCode = versionCode;
        }

        public String getPackageName() {
            return packageName;
        }

        public int getVersionCode() {
            return versionCode;
        }
    }
}
