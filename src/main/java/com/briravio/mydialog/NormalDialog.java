/*
 * Builds a centered prompt in code: a title, a content area that is either a text view or an input
 * field, a divider, and a row with cancel and confirm buttons. Chained setters store options that
 * onCreate reads once, when the dialog is first shown. Each button calls its OnBtnClickL if one
 * was given and otherwise dismisses, and getContentTest reads the input only after the dialog has
 * been built.
 */
package com.briravio.mydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 居中的提示框：标题、内容（或输入框）、取消与确定两个按钮。设置方法都返回自身，可链式调用，show()时建立界面。
 */
public class NormalDialog extends Dialog {

    /**
     * 标题靠左
     */
    public static final int STYLE_ONE = 0;
    /**
     * 标题居中
     */
    public static final int STYLE_TWO = 1;

    private String mTitle = "温馨提示";
    private String mHint = "";
    /**
     * Any value other than STYLE_TWO gives the left-aligned title.
     */
    private int mStyle = STYLE_ONE;
    private float mTitleTextSize = 17f;
    private float mContentTextSize = 14f;
    /**
     * Read only in onCreate, which creates mEtContent when it is true.
     */
    private boolean mIsEditText;
    /**
     * Stays null until onCreate runs in edit mode.
     */
    private EditText mEtContent;
    private OnBtnClickL mLeftListener;
    private OnBtnClickL mRightListener;

    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog title(String title) {
        mTitle = title;
        return this;
    }

    public NormalDialog style(int style) {
        mStyle = style;
        return this;
    }

    public NormalDialog titleTextSize(float sp) {
        mTitleTextSize = sp;
        return this;
    }

    public NormalDialog contentTextSize(float sp) {
        mContentTextSize = sp;
        return this;
    }

    /**
     * 输入框的提示文字
     */
    public NormalDialog setEditTextHitText(String hint) {
        mHint = hint;
        return this;
    }

    /**
     * 1：内容区域显示为输入框
     */
    public NormalDialog setEditText(int type) {
        // Only 1 turns the input on; any other value turns it off, undoing an earlier call with 1.
        mIsEditText = type == 1;
        return this;
    }

    /**
     * 输入框中的文字，没有输入框时为null
     */
    public String getContentTest() {
        // Also null before the first show in edit mode, since the field is only created in
        // onCreate.
        return mEtContent != null ? mEtContent.getText().toString() : null;
    }

    /**
     * 依次为取消、确定按钮设置点击事件
     */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        // Extra listeners are ignored and missing ones become null: passing one gives it to
        // cancel, and confirm then just dismisses.
        mLeftListener = listeners.length > 0 ? listeners[0] : null;
        mRightListener = listeners.length > 1 ? listeners[1] : null;
    }

    private int dp2px(float dp) {
        // Truncates toward zero: 15 dp at density 2.75 is 41.25, giving 41 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    private TextView button(String text, final OnBtnClickL listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.parseColor("#383838"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener replaces the default dismiss, so it must close the dialog itself when
                // it should close.
                if (listener != null) {
                    listener.onBtnClick();
                } else {
                    dismiss();
                }
            }
        });
        return button;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before the setContentView call below, as window features must be.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int padding = dp2px(15);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp2px(5));
        root.setBackground(bg);

        TextView title = new TextView(context);
        title.setText(mTitle);
        title.setTextColor(Color.parseColor("#383838"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTextSize);
        // STYLE_TWO centers the title on both axes; otherwise it sits at the start edge, centered
        // vertically.
        title.setGravity(mStyle == STYLE_TWO ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
        title.setPadding(padding, padding, padding, 0);
        root.addView(title, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView content;
        // EditText is a TextView subclass, so both branches share the text size and margins set
        // below.
        if (mIsEditText) {
            mEtContent = new EditText(context);
            mEtContent.setHint(mHint);
            content = mEtContent;
        } else {
            content = new TextView(context);
            content.setTextColor(Color.parseColor("#383838"));
        }
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, mContentTextSize);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 15 dp on every side keeps the content aligned with the title's side padding.
        contentParams.setMargins(padding, padding, padding, padding);
        root.addView(content, contentParams);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E1E1E1"));
        // A 1 px rule separates the content from the button row.
        root.addView(line, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        LinearLayout buttons = new LinearLayout(context);
        // Zero width with weight 1 on both buttons splits LinearLayout's default horizontal row
        // evenly around the divider.
        buttons.addView(button("取消", mLeftListener), new LinearLayout.LayoutParams(0, dp2px(45), 1));
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E1E1E1"));
        // Uses the width and height overload: 1 px wide and full row height, inserted at index 1
        // right after the cancel button.
        buttons.addView(divider, 1, ViewGroup.LayoutParams.MATCH_PARENT);
        buttons.addView(button("确定", mRightListener), new LinearLayout.LayoutParams(0, dp2px(45), 1));
        root.addView(buttons);

        setContentView(root);
        // Transparent so only the rounded white root background shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Example: a 1080 px screen width times 0.88 is 950.4, truncated to 950 px; the height
        // wraps the content.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.88f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
