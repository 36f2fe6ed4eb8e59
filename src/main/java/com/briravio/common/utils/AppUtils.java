/*
 * Holds the application context in a static field for code without its own context; init must run
 * first or getAppContext returns null.
 */
package com.briravio.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用级工具：全局Context（由Application初始化）和版本信息
 */
public class AppUtils {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * An unknown package name yields an empty string instead of an exception.
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
