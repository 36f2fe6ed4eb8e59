/*
 * Callback for a tapped cell in the paged grid, handed its item.
 */
package com.briravio.yxApp.horizontalpagegridview;

/**
 * 分页网格的点击回调，position 为数据在整个列表中的位置
 */
public interface HorizontalPageListener {
    void onItemClickListener(Object data, int position);
}
