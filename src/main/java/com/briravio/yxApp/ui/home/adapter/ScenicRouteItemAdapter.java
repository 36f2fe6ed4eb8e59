/*
 * Binds the related route entries attached to a scenic spot into rows with a title, the course
 * introduction and a thumbnail. Each row also forces its divider view visible.
 */
package com.briravio.yxApp.ui.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.imageloader.ImageLoader;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.home.bean.ScenicListBean;

import java.util.List;

public class ScenicRouteItemAdapter extends BaseQuickAdapter<ScenicListBean.ContentBean.RslistBean.RelevanceconBean, BaseViewHolder> {

    private ImageLoader imageLoader;
    private Context mContext;

    /**
     * Takes the related-route list of a single scenic spot item.
     */
    public ScenicRouteItemAdapter(Context context, List<ScenicListBean.ContentBean.RslistBean.RelevanceconBean> data) {
        super(R.layout.item_recommend_route_layout, data);
        this.mContext = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, ScenicListBean.ContentBean.RslistBean.RelevanceconBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_describe, item.getCourseintroduction());
        ImageView imageView = helper.getView(R.id.iv_img);
        // The divider is made visible on every row, including the last, whatever the layout's
        // default.
        helper.setVisible(R.id.line, true);
        imageLoader.displayImage(item.getThumb(), imageView);

    }

}
