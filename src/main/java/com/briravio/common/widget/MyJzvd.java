/*
 * Extends the JzvdStd player with toggles for its fullscreen button and bottom progress bar, a
 * title size setter, and a PlayCallback called after the player enters its preparing or normal
 * state.
 */
package com.briravio.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.jzvd.JzvdStd;

/**
 * 列表与详情里的视频播放器：可隐藏全屏按钮和进度条，可设置标题字号，播放状态变化时回调PlayCallback
 */
public class MyJzvd extends JzvdStd {

    private PlayCallback mPlayCallback;

    public MyJzvd(Context context) {
        super(context);
    }

    public MyJzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayCallback(PlayCallback playCallback) {
        mPlayCallback = playCallback;
    }

    public void setFullscreenButtonVisible(boolean visible) {
        fullscreenButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setProgressVisible(boolean visible) {
        // INVISIBLE keeps the bar's space, unlike the GONE used for the fullscreen button.
        bottomProgressBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * @param dimenId 标题字号的dimen资源id
     */
    public void setTitleSize(int dimenId) {
        // getDimension already returns pixels, so the size is applied in px to avoid scaling it
        // twice.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimenId));
    }

    @Override
    public void onStatePreparing() {
        // super runs first so the player's own state change is finished before the callback sees
        // it; with no callback set, only super runs.
        super.onStatePreparing();
        if (mPlayCallback != null) {
            mPlayCallback.onStatePreparing();
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        if (mPlayCallback != null) {
            mPlayCallback.onStateNormal();
        }
    }

    public interface PlayCallback {
        void onStatePreparing();

        void onStateNormal();
    }
}
