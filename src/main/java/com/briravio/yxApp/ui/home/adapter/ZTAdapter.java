/*
 * Binds each topic entry to a single row layout that shows its title and icon. A tap opens
 * ZTActivity with the entry's title and identifier, plus the category id given when the adapter
 * was built.
 */
package com.briravio.yxApp.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.home.activity.ZTActivity;
import com.briravio.yxApp.ui.home.bean.ZTListBean;

import java.util.List;

/**
 * 专题
 */

public class ZTAdapter extends BaseQuickAdapter<ZTListBean.ContentBean, BaseViewHolder> {
    private Context context;
    /**
     * One category id shared by every row and passed on with each tap.
     */
    private String cateId;
    GlideImageLoader imageLoader;

    public ZTAdapter(Context context, @Nullable List<ZTListBean.ContentBean> data,String cateId) {
        // BaseQuickAdapter inflates this one layout for every row.
        super(R.layout.layout_zt_item, data);
        this.context = context;
        imageLoader = new GlideImageLoader();
        this.cateId=cateId;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ZTListBean.ContentBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        ImageView ivThumb=helper.getView(R.id.riv_thumb);
        // The icon URL from the entry is loaded into the thumbnail view.
        imageLoader.displayImage(item.getIco(),ivThumb);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZTActivity.actionStar(context, item.getTitle(),cateId,item.getIdentifier());
            }
        });
    }
}
