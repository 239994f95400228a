// Stand-in for the maker's shared library (package manager helpers): asks Android's PackageManager
// whether a package is installed and at which version.
package com.lorrenia.android.app.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageManagerUtils {
    private static PackageManagerUtils instance;

    public static synchronized PackageManagerUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PackageManagerUtils();
        }
        return instance;
    }

    public boolean isInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    /** The installed package's version, or null when it is not installed. */
    public APKUtils.InstalledPackageInfo getPackageInfo(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return new APKUtils.InstalledPackageInfo(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
