package com.briravio.yxApp.ui.matrix.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.imageloader.ImageLoader;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.matrix.bean.MatrixBean;

import java.util.List;

/**
 * One organisation per cell: its icon and name, drawn with the same item as the followed
 * organisations row of the 关注 feed.
 */
public class MatrixAdapter extends BaseQuickAdapter<MatrixBean, BaseViewHolder> {

    private ImageLoader imageLoader;

    public MatrixAdapter(List<MatrixBean> data) {
        super(R.layout.layout_home_matrix_item, data);
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, MatrixBean item) {
        helper.setText(R.id.tv_title, item.getPro_title());
        imageLoader.displayImage(item.getPro_ico(), helper.getView(R.id.iv_icon));
    }
}
