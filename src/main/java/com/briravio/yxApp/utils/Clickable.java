package com.briravio.yxApp.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A clickable span over part of a text: a tap calls ClickView.toClick. The span keeps the link
 * colour of the text and draws an underline only when asked to.
 */
public class Clickable extends ClickableSpan {

    public interface ClickView {
        void toClick();
    }

    private ClickView mClickView;
    private boolean mUnderline;

    public Clickable(ClickView clickView, boolean underline) {
        this.mClickView = clickView;
        this.mUnderline = underline;
    }

    @Override
    public void onClick(@NonNull View widget) {
        mClickView.toClick();
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(mUnderline);
    }
}
