// Stand-in for RCImageView (com.gcssloop.widget, rounded-corner ImageView): written for this project, not the library.
package com.gcssloop.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/** An ImageView that can be clipped to a circle. */
public class RCImageView extends ImageView {

    private boolean roundAsCircle;

    public RCImageView(Context context) {
        super(context);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoundAsCircle(boolean roundAsCircle) {
        this.roundAsCircle = roundAsCircle;
        setOutlineProvider(roundAsCircle ? new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        } : ViewOutlineProvider.BACKGROUND);
        setClipToOutline(roundAsCircle);
        invalidate();
    }

    public boolean isRoundAsCircle() {
        return roundAsCircle;
    }
}
