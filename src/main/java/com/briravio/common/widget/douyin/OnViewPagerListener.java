package com.briravio.common.widget.douyin;

/**
 * 整页滑动列表的页面事件
 */
public interface OnViewPagerListener {

    /**
     * 第一页显示出来
     */
    void onInitComplete();

    /**
     * 滑动停在某一页
     *
     * @param isBottom 是否最后一页
     */
    void onPageSelected(int position, boolean isBottom);

    /**
     * 某一页滑出屏幕
     *
     * @param isNext 是否滑向下一页
     */
    void onPageRelease(boolean isNext, int position);
}
