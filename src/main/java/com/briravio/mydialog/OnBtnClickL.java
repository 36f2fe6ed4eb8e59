/*
 * Callback run when a dialog button is pressed; it takes no arguments.
 */
package com.briravio.mydialog;

/**
 * 对话框按钮点击
 */
public interface OnBtnClickL {
    void onBtnClick();
}
