/*
 * Supplies the cells for the paged grid: it counts and fetches items from a list and inflates or
 * reuses a cell view, leaving the filling of each cell to a subclass's bindViews.
 */
package com.briravio.yxApp.horizontalpagegridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 分页网格的数据适配器：每个格子用 layoutId 布局，子类在 bindViews 中绑定第 position 条数据
 */
public abstract class HorizontalPageAdapter {
    protected Context context;
    private List<?> data;
    private int layoutId;

    public HorizontalPageAdapter(Context context, List<?> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    public int getCount() {
        // A null list counts as empty, so the grid shows no pages.
        return data == null ? 0 : data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * Package-private, and called by each page's grid with the whole-list position; a recycled
     * view brings its ViewHolder back through its tag.
     */
    View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindViews(holder, getItem(position), position);
        return convertView;
    }

    public abstract void bindViews(ViewHolder viewHolder, Object data, int position);
}
