/*
 * Draws one dot per page of a bound ViewPager and fills the current page's dot. setViewPager moves
 * the page listener from any earlier pager to the new one, copies its current item and asks for a
 * new layout and draw. onPageSelected updates current and redraws. onMeasure gives zero height for
 * fewer than two pages, and onDraw centres the row of dots with four radii between neighbouring
 * centres.
 */
package com.briravio.yxApp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 分页圆点：一页一个圆点，当前页的圆点为实心红色，跟随绑定的ViewPager切换
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null until setViewPager runs; getCount reports 0 then, so nothing is drawn.
     */
    private ViewPager viewPager;
    /**
     * Index of the filled dot; only onPageSelected changes it, scroll offsets do not.
     */
    private int current;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        current = pager.getCurrentItem();
        // A new pager may change the count, and with it the height between 0 and one dot row, so
        // layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    public int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    public int getCurrentPage() {
        return current;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 3 dp in pixels, e.g. 6 px at density 2.
        float radius = 3 * getResources().getDisplayMetrics().density;
        // 只有一页时不显示圆点
        int height = getCount() > 1 ? (int) (radius * 2 + getPaddingTop() + getPaddingBottom()) : 0;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count < 2) return;
        float radius = 3 * getResources().getDisplayMetrics().density;
        // Example: width 300, radius 6, gap 24, three pages give startX (300-48)/2 = 126 and
        // centres at 126, 150 and 174, with the middle dot at half the width.
        float gap = radius * 4;
        float startX = (getWidth() - gap * (count - 1)) / 2f;
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.parseColor("#E11515") : Color.parseColor("#DDDDDD"));
            canvas.drawCircle(startX + gap * i, cy, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
