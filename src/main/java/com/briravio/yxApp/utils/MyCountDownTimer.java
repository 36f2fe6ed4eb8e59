package com.briravio.yxApp.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a captcha button: each tick shows the seconds left, the end gives the button back.
 */
public class MyCountDownTimer extends CountDownTimer {
    private TextView mTextView;

    public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取验证码");
        mTextView.setEnabled(true);
    }
}
