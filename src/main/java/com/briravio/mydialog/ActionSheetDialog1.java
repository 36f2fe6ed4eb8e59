/*
 * Presets the action sheet as a full-width, square-cornered bar; setters chained after
 * construction can still override both values.
 */
package com.briravio.mydialog;

import android.content.Context;
import android.view.View;

/**
 * 通栏样式的操作菜单：默认占满屏幕宽度、直角。
 */
public class ActionSheetDialog1 extends ActionSheetDialog {

    public ActionSheetDialog1(Context context, String[] items, View animateView) {
        super(context, items, animateView);
        widthScale(1.0f);
        cornerRadius(0f);
    }
}
