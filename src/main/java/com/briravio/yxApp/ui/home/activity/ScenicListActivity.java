/*
 * Scenic flavour of PlaceListActivity: it supplies a ScenicItemAdapter over the shared dataList,
 * the scenic item class used for loading, and ScenicDetailActivity as the tap target.
 */
package com.briravio.yxApp.ui.home.activity;

import android.content.Context;

import com.amap.api.location.DPoint;
import com.briravio.yxApp.ui.home.adapter.ScenicItemAdapter;
import com.briravio.yxApp.ui.home.bean.ScenicListBean;

/**
 * 景点分页列表，点击打开景点详情
 */
public class ScenicListActivity extends PlaceListActivity<ScenicListBean.ContentBean.RslistBean> {

    public static void actionStar(Context mContext, String url, String title) {
        actionStar(mContext, ScenicListActivity.class, url, title);
    }

    @Override
    protected ScenicItemAdapter newAdapter() {
        return new ScenicItemAdapter(mContext, dataList);
    }

    /**
     * The cast holds because newAdapter returns a ScenicItemAdapter and the base class sets it on
     * mRvData before asking for location.
     */
    @Override
    protected void setCurrentDP(DPoint point) {
        ((ScenicItemAdapter) mRvData.getAdapter()).setCurrentDP(point);
    }

    @Override
    protected void openDetail(ScenicListBean.ContentBean.RslistBean item) {
        ScenicDetailActivity.actionStar(mContext, item);
    }

    @Override
    protected Class<ScenicListBean.ContentBean.RslistBean> itemType() {
        return ScenicListBean.ContentBean.RslistBean.class;
    }
}
