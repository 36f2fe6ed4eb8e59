/*
 * Shows photo thumbnails from PhotoListBean items, one item_selected_photo_layout row each,
 * loading every thumb through a GlideImageLoader and exposing the row's iv_selected view as a
 * child-click target.
 */
package com.briravio.yxApp.ui.mine.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.imageloader.ImageLoader;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.mine.bean.PhotoListBean;

import java.util.List;

public class SelectedPhotoAdapter extends BaseQuickAdapter<PhotoListBean, BaseViewHolder> {
    private Context mContext;
    private ImageLoader imageLoader;

    public SelectedPhotoAdapter(Context mContext, List<PhotoListBean> data) {
        super(R.layout.item_selected_photo_layout, data);
        this.mContext = mContext;
        this.imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, final PhotoListBean item) {
        ImageView ivImg = helper.getView(R.id.iv_photo);
        ImageView ivSelected = helper.getView(R.id.iv_selected);
        // Registers iv_selected with the base adapter so its taps go to the adapter's item-child
        // click listener rather than being handled in this class.
        helper.addOnClickListener(R.id.iv_selected);

        // The image comes from the item's thumb field and is reloaded on every bind, so a recycled
        // row never keeps an old photo.
        imageLoader.displayImage(item.getThumb(), ivImg);
    }

}
