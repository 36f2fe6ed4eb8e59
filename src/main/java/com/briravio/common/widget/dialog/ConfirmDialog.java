/*
 * Shows a titleless dialog from the dialog_confirm layout; setTxt fills the message and the
 * confirm button text, and callers attach both button click handlers themselves.
 */
package com.briravio.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.briravio.common.R;

/**
 * 确认框：提示文字，negativeButton为确认，positiveButton为取消；两个按钮的点击由调用方设置。
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context) {
        super(context);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
    }

    /**
     * @param msg        提示文字
     * @param negativeTxt 确认按钮文字
     */
    public void setTxt(String msg, String negativeTxt) {
        ((TextView) findViewById(R.id.tv_msg)).setText(msg);
        ((TextView) findViewById(R.id.negativeButton)).setText(negativeTxt);
    }
}
