/*
 * Reuses RecommendAdapter's rows for recommended videos and turns each row click into a callback
 * that gets only the position. The constructor registers one item click listener, which forwards
 * to whatever ItemClick setItemClick stored last.
 */
package com.briravio.yxApp.ui.rmedia.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.yxApp.ui.home.adapter.RecommendAdapter;
import com.briravio.yxApp.ui.rmedia.bean.RecommendVideoListBean;

import java.util.List;

/**
 * 视频详情下的推荐视频：行与 RecommendAdapter 相同，点击按位置回调 ItemClick
 */
public class RecommendVideoAdapter extends RecommendAdapter {
    private ItemClick itemClick;

    public RecommendVideoAdapter(Context context, List<RecommendVideoListBean.ContentBean> data) {
        super(context, data);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // If no callback has been set yet, the click does nothing.
                if (itemClick != null) {
                    itemClick.itemClick(position);
                }
            }
        });
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * Gets only the adapter position; the caller looks the video up in its own list.
     */
    public interface ItemClick {
        void itemClick(int position);
    }
}
