/*
 * Lays a list out as grid pages the user swipes between: a ViewPager holds one GridView per page,
 * and each grid shows a slice of the shared HorizontalPageAdapter's items. Local grid positions
 * are mapped back to whole-list indexes for views, ids and clicks. The pager sizes itself to its
 * tallest attached page. Column count and page size are read while pages are built, so set them
 * before setAdapter.
 */
package com.briravio.yxApp.horizontalpagegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 横向分页的网格：每页 pageSize 个格子、numColumns 列，左右滑动翻页；
 * 按下时请求父控件不拦截触摸，在列表中也能横向滑动
 */
public class TouchHorizontalPageGridView extends FrameLayout {
    private ViewPager viewPager;
    private int numColumns = 4;
    private int pageSize = 8;
    private HorizontalPageAdapter adapter;
    private HorizontalPageListener listener;

    public TouchHorizontalPageGridView(Context context) {
        this(context, null);
    }

    public TouchHorizontalPageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // 高度取各页网格的最大高度；先让ViewPager建好页面
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                int height = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // The size is shifted right by two because a measure spec keeps its mode in
                    // the top two bits; AT_MOST with this large limit lets each grid report the
                    // height of all its rows instead of scrolling.
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
                    height = Math.max(height, child.getMeasuredHeight());
                }
                // Measuring again with EXACTLY fixes the pager at the tallest page; with no pages
                // the height is 0.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        };
        // A view id lets the platform save and restore the pager's state, such as its current
        // page.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TouchHorizontalPageGridView setNumColumns(int numColumns) {
        this.numColumns = numColumns;
        return this;
    }

    public TouchHorizontalPageGridView setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setListener(HorizontalPageListener listener) {
        this.listener = listener;
    }

    public void setAdapter(HorizontalPageAdapter adapter) {
        this.adapter = adapter;
        // A new pager adapter rebuilds the pages from the new data; the listener is read at click
        // time, so setListener may come before or after this.
        viewPager.setAdapter(new PagesAdapter());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The request is made on each down because the parent clears it when a gesture starts or
        // ends; while it holds, the parent cannot take over the gesture, vertical drags included.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Ceiling division; pageSize must be above zero. For 10 items and pageSize 8: (10 + 7)
            // / 8 = 2 pages; no items gives 0 pages.
            return (adapter.getCount() + pageSize - 1) / pageSize;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int page) {
            final int start = page * pageSize;
            // The last page may be short: with 10 items, page 1 starts at 8 and holds min(8, 2) =
            // 2 cells.
            final int count = Math.min(pageSize, adapter.getCount() - start);
            GridView gridView = new GridView(getContext());
            gridView.setNumColumns(numColumns);
            gridView.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return count;
                }

                @Override
                public Object getItem(int position) {
                    return adapter.getItem(start + position);
                }

                @Override
                public long getItemId(int position) {
                    // Ids are whole-list indexes, so they stay unique across pages.
                    return start + position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    return adapter.getView(start + position, convertView, parent);
                }
            });
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        // The grid's position is local to its page; adding start gives the
                        // whole-list index the listener expects.
                        listener.onItemClickListener(adapter.getItem(start + position), start + position);
                    }
                }
            });
            container.addView(gridView);
            return gridView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
