/*
 * Caches one cell's child views by id, so each lookup walks the view tree once, and offers chained
 * setters for text and images.
 */
package com.briravio.yxApp.horizontalpagegridview;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briravio.common.imageloader.GlideImageLoader;

/**
 * 分页网格中一个格子的控件缓存，setXxx 可链式调用
 */
public class ViewHolder {
    private View itemView;
    private SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: a view of another type fails with ClassCastException where the caller
        // assigns it; an id that is not found stays null and is searched again on the next call.
        return (T) view;
    }

    public ViewHolder setText(int id, String text) {
        TextView textView = getView(id);
        textView.setText(text);
        return this;
    }

    public ViewHolder setImageUrl(int id, String url) {
        ImageView imageView = getView(id);
        new GlideImageLoader().displayImage(url, imageView);
        return this;
    }
}
