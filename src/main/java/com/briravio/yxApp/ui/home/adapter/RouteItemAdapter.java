/*
 * Binds route entries into list rows showing a title, the route's course introduction as its
 * description, and a thumbnail loaded through a Glide-backed image loader.
 */
package com.briravio.yxApp.ui.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.imageloader.ImageLoader;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.home.bean.ScenicRouteBean;

import java.util.List;

public class RouteItemAdapter extends BaseQuickAdapter<ScenicRouteBean.ContentBean.RslistBean, BaseViewHolder> {

    private ImageLoader imageLoader;
    private Context mContext;

    public RouteItemAdapter(Context context, List<ScenicRouteBean.ContentBean.RslistBean> data) {
        super(R.layout.item_route_layout, data);
        this.mContext = context;
        // One loader per adapter, shared by all rows.
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, ScenicRouteBean.ContentBean.RslistBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // The description text is taken from the course introduction field.
        helper.setText(R.id.tv_describe, item.getCourseintroduction());
        ImageView imageView = helper.getView(R.id.iv_img);
        imageLoader.displayImage(item.getThumb(), imageView);

    }

}
