/*
 * Shows short toasts through the application context, so callers need no activity; both overloads
 * behave alike.
 */
package com.briravio.common.utils;

import android.widget.Toast;

/**
 * 短提示
 */
public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(AppUtils.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        Toast.makeText(AppUtils.getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
