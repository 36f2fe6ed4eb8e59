/*
 * Slides a view out of its parent's bounds, or back, with 300 ms translation animations. Each
 * slide-out works out the distance from the view's current layout edges; both reverse methods set
 * translationY to 0, the view's laid-out place.
 */
package com.briravio.yxApp.utils;

import android.view.View;

/**
 * 控件滑出/滑回的平移动画：滑出后控件移到父布局之外，Reverse 把它移回原位
 */
public class AnimationUtil {
    private static final long DURATION = 300;

    /**
     * 向上滑出父布局
     */
    public static void animationToUp(View view) {
        // Example: bottom at 120 px gives -120, so the bottom edge meets the parent's top.
        view.animate().translationY(-view.getBottom()).setDuration(DURATION).start();
    }

    /**
     * 向下滑出父布局
     */
    public static void animationToDown(View view) {
        // Parent height 1000 and top 900 give 100, so the top edge meets the parent's bottom; the
        // parent must be a View.
        view.animate().translationY(((View) view.getParent()).getHeight() - view.getTop()).setDuration(DURATION).start();
    }

    /**
     * 向右滑出父布局
     */
    public static void animationToRight(View view) {
        view.animate().translationX(((View) view.getParent()).getWidth() - view.getLeft()).setDuration(DURATION).start();
    }

    public static void animationUpReverse(View view) {
        view.animate().translationY(0).setDuration(DURATION).start();
    }

    public static void animationDownReverse(View view) {
        view.animate().translationY(0).setDuration(DURATION).start();
    }
}
