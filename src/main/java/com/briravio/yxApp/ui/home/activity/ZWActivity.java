/*
 * Shows the government topics loaded from the datalinks URL as a two-column grid without paging.
 * actionStar stores datalinks under intent_param and the title under INTENT_PARAM1, and initView
 * reads them back. requestData passes the URL and the inherited page number to getScenicList and
 * hands the result to loadAll.
 */
package com.briravio.yxApp.ui.home.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;

import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.yxApp.common.Constant;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.home.adapter.ZTAdapter;
import com.briravio.yxApp.ui.home.bean.ZTListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 政务板块：从datalinks加载的政务专题（图标和名称），点击打开该专题的新闻列表
 */
public class ZWActivity extends ColumnListActivity {

    /**
     * Passed to ZTAdapter alongside every topic list this screen shows.
     */
    public static final String CATE_ID = "zhengwubankuai";

    private List<ZTListBean.ContentBean> dataList = new ArrayList<>();

    private String loadUrl;

    private ZTAdapter mAdapter;

    public static void actionStar(Context mContext, String title, String datalinks) {
        ActivityUtils.startActivity(mContext, new Intent(mContext, ZWActivity.class)
                .putExtra("intent_param", datalinks).putExtra(Constant.INTENT_PARAM1, title));
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setLightMode(this);
        // Here intent_param holds the URL and INTENT_PARAM1 the title, the same order as
        // PlaceListActivity and the opposite of MLYXActivity.
        loadUrl = getIntent().getStringExtra("intent_param");
        mTopBar.setTitle(getIntent().getStringExtra(Constant.INTENT_PARAM1)).hideSpace();
        // Load-more is turned off; all topics come from the single loadAll call.
        mRefreshLayout.setEnableLoadMore(false);
        mAdapter = new ZTAdapter(mContext, dataList, CATE_ID);
        mRvData.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRvData.setAdapter(mAdapter);
        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void requestData() {
        super.requestData();
        loadAll(RetrofitApi.getService(NewMediaApi.class).getScenicList(loadUrl, page), dataList, ZTListBean.ContentBean.class, mAdapter);
    }
}
