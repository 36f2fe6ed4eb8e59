/*
 * Hosts a full-size ViewPager and starts a LoopPagerAdapter on its middle page.
 */
package com.briravio.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * 轮播图：内含一个ViewPager，配合LoopPagerAdapter循环显示
 */
public class RollPagerView extends RelativeLayout {

    private final ViewPager mViewPager;

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(LoopPagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        // Must follow setAdapter; false jumps there directly instead of animating past the pages
        // in between.
        mViewPager.setCurrentItem(adapter.getStartItem(), false);
    }
}
