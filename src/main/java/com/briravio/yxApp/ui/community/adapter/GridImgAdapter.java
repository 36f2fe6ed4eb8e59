/*
 * Feeds a grid of picked images from a list of paths owned by the caller. A null entry is drawn as
 * the add cell, and any other entry is loaded through GlideImageLoader.
 */
package com.briravio.yxApp.ui.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.yxApp.R;

import java.util.List;

/**
 * 发布时已选图片的网格。A null entry is the add cell and shows the add icon; every other entry is
 * a local image path.
 */
public class GridImgAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> imgs;
    private GlideImageLoader imageLoader;

    public GridImgAdapter(Context context, List<String> imgs) {
        this.mContext = context;
        this.imgs = imgs;
        this.imageLoader = new GlideImageLoader();
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the grid can be attached before any list exists.
        return imgs == null ? 0 : imgs.size();
    }

    @Override
    public Object getItem(int position) {
        return imgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are recycled, and a fresh item_grid_img view is inflated only when the grid has
        // none to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_img, parent, false);
        }
        ImageView ivImg = convertView.findViewById(R.id.iv_img);
        String path = imgs.get(position);
        // Both branches set the picture, so a recycled cell never keeps the image of the entry it
        // showed before.
        if (path == null) {
            ivImg.setImageResource(R.mipmap.icon_add_img);
        } else {
            imageLoader.displayImage(path, ivImg);
        }
        return convertView;
    }
}
