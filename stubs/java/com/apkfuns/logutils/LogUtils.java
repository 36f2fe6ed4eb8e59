// Stand-in for LogUtils (com.apkfuns.logutils): written for this project, not the library.
package com.apkfuns.logutils;

import android.util.Log;

import com.alibaba.fastjson.JSON;

/** Logs any object under one tag; json() pretty-prints a JSON text. */
public class LogUtils {

    private static final String TAG = "LogUtils";

    private static String text(Object msg) {
        if (msg instanceof Throwable) return Log.getStackTraceString((Throwable) msg);
        return String.valueOf(msg);
    }

    public static void d(Object msg) {
        Log.d(TAG, text(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, text(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, text(msg));
    }

    public static void json(String json) {
        try {
            Log.d(TAG, JSON.toJSONString(JSON.parse(json), true));
        } catch (RuntimeException e) {
            Log.d(TAG, String.valueOf(json));
        }
    }
}
