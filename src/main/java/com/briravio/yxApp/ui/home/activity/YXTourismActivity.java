/*
 * Lists the tourism categories from getTourismCate in a two-column grid without paging and routes
 * a tap to the list screen for that category. The click handler reads dataList, the same list that
 * loadAll fills and the adapter displays. It passes the category's datalinks and title to the
 * chosen activity's actionStar.
 */
package com.briravio.yxApp.ui.home.activity;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.home.adapter.YXTourismCateAdapter;
import com.briravio.yxApp.ui.home.bean.YXTourismBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅游栏目：服务端给出的旅游分类（景点、酒店、线路、景区直播），按分类标识打开对应列表，
 * 列表数据从分类的datalinks加载
 */
public class YXTourismActivity extends ColumnListActivity {

    private List<YXTourismBean.ContentBean> dataList = new ArrayList<>();

    private YXTourismCateAdapter mAdapter;

    public static void actionStar(Context mContext) {
        ActivityUtils.startActivity(mContext, YXTourismActivity.class);
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setLightMode(this);
        mTopBar.setTitle("旅游").hideSpace();
        // The categories come in one response, so loading more is turned off.
        mRefreshLayout.setEnableLoadMore(false);
        mAdapter = new YXTourismCateAdapter(mContext, dataList);
        mRvData.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRvData.setAdapter(mAdapter);
        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setItemClickBack(new YXTourismCateAdapter.ItemClickBack() {
            @Override
            public void itemClick(int pos) {
                YXTourismBean.ContentBean bean = dataList.get(pos);
                // The marker alone picks the destination, and because equals is called on the
                // literal, a null or unmatched marker does nothing. Each branch passes datalinks
                // as the load URL and the title for the top bar.
                if ("jingqu".equals(bean.getProjectmarker())) {
                    ScenicListActivity.actionStar(mContext, bean.getDatalinks(), bean.getTitle());
                } else if ("jiudian".equals(bean.getProjectmarker())) {
                    HotelListActivity.actionStar(mContext, bean.getDatalinks(), bean.getTitle());
                } else if ("xianlu".equals(bean.getProjectmarker())) {
                    ScenicRouteActivity.actionStar(mContext, bean.getDatalinks(), bean.getTitle());
                } else if ("jingquzhibo".equals(bean.getProjectmarker())) {
                    ScenicLiveBroadcastActivity.actionStar(mContext, bean.getDatalinks(), bean.getTitle());
                }
            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();
        // No page argument: the whole category set is requested in one call.
        loadAll(RetrofitApi.getService(NewMediaApi.class).getTourismCate(), dataList, YXTourismBean.ContentBean.class, mAdapter);
    }
}
