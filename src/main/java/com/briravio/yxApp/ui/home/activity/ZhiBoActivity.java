/*
 * Paged list of video and picture live items from getZhiBoList; each request asks for the
 * inherited page number and hands the results to loadPage. Because videos play inside the list,
 * the activity releases Jzvd players on stop and lets the player take the back press first.
 */
package com.briravio.yxApp.ui.home.activity;

import android.content.Context;

import cn.jzvd.Jzvd;

import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.home.adapter.YXPicturesItemAdapter;
import com.briravio.yxApp.ui.home.bean.YXPicturesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播专区：视频直播与图片直播的分页列表，视频在列表中播放，图片打开图集
 */
public class ZhiBoActivity extends ColumnListActivity {

    private List<YXPicturesBean.ContentBean.RslistBean> dataList = new ArrayList<>();

    private YXPicturesItemAdapter mAdapter;

    public static void actionStar(Context mContext) {
        ActivityUtils.startActivity(mContext, ZhiBoActivity.class);
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setLightMode(this);
        mTopBar.setTitle("直播专区").hideSpace();
        mAdapter = new YXPicturesItemAdapter(mContext, dataList);
        mRvData.setAdapter(mAdapter);
        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any video still playing in a list row once the screen is hidden.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // A true result means the player handled the press, such as leaving full screen, so the
        // activity stays.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void requestData() {
        super.requestData();
        loadPage(RetrofitApi.getService(NewMediaApi.class).getZhiBoList(page), YXPicturesBean.ContentBean.RslistBean.class, dataList, mAdapter);
    }
}
