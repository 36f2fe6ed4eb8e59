/*
 * Binds recommended video entries into list rows showing each item's title, its source text and a
 * thumbnail loaded through a Glide-backed image loader.
 */
package com.briravio.yxApp.ui.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.imageloader.ImageLoader;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.rmedia.bean.RecommendVideoListBean;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<RecommendVideoListBean.ContentBean, BaseViewHolder> {

    /**
     * Loader created once in the constructor and used for every row's thumbnail.
     */
    private ImageLoader imageLoader;
    private Context mContext;

    public RecommendAdapter(Context context, List<RecommendVideoListBean.ContentBean> data) {
        super(R.layout.item_recommend_layout, data);
        this.mContext = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendVideoListBean.ContentBean item) {
        // Title and source are set as plain text from the item each time a row is bound.
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_src, item.getSource());
        ImageView imageView = helper.getView(R.id.iv_img);
        // The thumbnail is loaded with no placeholder branch.
        imageLoader.displayImage(item.getThumb(), imageView);

    }

}
