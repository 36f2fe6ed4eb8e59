/*
 * Starts activities from any context: a non-activity context such as the application gets
 * FLAG_ACTIVITY_NEW_TASK, which the platform requires there. startActivityForResult casts to
 * Activity, so it accepts only an activity context.
 */
package com.briravio.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 启动Activity。非Activity的Context会加上NEW_TASK标记。
 */
public class ActivityUtils {

    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> clazz) {
        startActivity(context, new Intent(context, clazz));
    }

    public static void startActivityForResult(Context context, Class<?> clazz, int requestCode) {
        ((Activity) context).startActivityForResult(new Intent(context, clazz), requestCode);
    }
}
