/*
 * Makes a ViewPager appear endless by reporting a huge page count and folding each position back
 * onto the real pages with a modulo. RollPagerView reads getStartItem once after setting the
 * adapter.
 */
package com.briravio.common.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * RollPagerView的循环适配器：多于一页时页数放大，position按getRealCount取余后交给getView
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    /**
     * @param viewPager 显示本适配器的轮播图
     */
    public LoopPagerAdapter(RollPagerView viewPager) {
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public int getCount() {
        // With zero or one real page the real count is reported, so there is no looping and no
        // modulo by zero.
        return getRealCount() <= 1 ? getRealCount() : Integer.MAX_VALUE / 2;
    }

    /**
     * 从中间开始，两个方向都能滑
     */
    int getStartItem() {
        int count = getRealCount();
        // Rounds the midpoint down to a multiple of count so it maps to real page 0: with 3 pages,
        // 536870911 becomes 536870910.
        return count <= 1 ? 0 : getCount() / 2 - getCount() / 2 % count;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
