/*
 * Picks a title's text color from its read state, using the read color once opened and the normal
 * color otherwise.
 */
package com.briravio.common.utils;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.briravio.common.R;

/**
 * 列表标题：看过的新闻显示为灰色
 */
public class ViewUtils {

    public static void setViewColor(Context context, TextView textView, boolean isRead) {
        textView.setTextColor(ContextCompat.getColor(context, isRead ? R.color.read_text_color : R.color.text_color));
    }
}
