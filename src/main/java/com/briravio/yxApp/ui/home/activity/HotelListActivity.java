/*
 * Hotel flavour of PlaceListActivity: it supplies a HotelItemAdapter over the shared dataList, the
 * hotel item class used for loading, and HotelDetailActivity as the tap target.
 */
package com.briravio.yxApp.ui.home.activity;

import android.content.Context;

import com.amap.api.location.DPoint;
import com.briravio.yxApp.ui.home.adapter.HotelItemAdapter;
import com.briravio.yxApp.ui.home.bean.ScenicHotelBean;

/**
 * 酒店分页列表，点击打开酒店详情
 */
public class HotelListActivity extends PlaceListActivity<ScenicHotelBean.ContentBean.RslistBean> {

    public static void actionStar(Context mContext, String url, String title) {
        actionStar(mContext, HotelListActivity.class, url, title);
    }

    @Override
    protected HotelItemAdapter newAdapter() {
        return new HotelItemAdapter(mContext, dataList);
    }

    /**
     * The cast holds because newAdapter returns a HotelItemAdapter and the base class installs it
     * on mRvData before asking for location.
     */
    @Override
    protected void setCurrentDP(DPoint point) {
        ((HotelItemAdapter) mRvData.getAdapter()).setCurrentDP(point);
    }

    @Override
    protected void openDetail(ScenicHotelBean.ContentBean.RslistBean item) {
        HotelDetailActivity.actionStar(mContext, item);
    }

    @Override
    protected Class<ScenicHotelBean.ContentBean.RslistBean> itemType() {
        return ScenicHotelBean.ContentBean.RslistBean.class;
    }
}
