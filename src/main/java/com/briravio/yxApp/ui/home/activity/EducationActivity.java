/*
 * Shows the education categories from getEducationCate as one unpaged list and opens the tapped
 * category's url in WebviewActivity. initView builds the adapter over dataList. requestData then
 * hands the call, that same list and the adapter to the inherited loadAll. initClick reads
 * dataList by the clicked position, so the list, the adapter and the loaded data must stay the
 * same objects.
 */
package com.briravio.yxApp.ui.home.activity;

import android.content.Context;
import android.content.Intent;

import com.briravio.common.base.WebviewActivity;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.yxApp.common.Constant;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.home.adapter.EducationCateAdapter;
import com.briravio.yxApp.ui.home.bean.EducationCategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 教育栏目：服务端给出的教育分类图标，点击打开该分类的网页
 */
public class EducationActivity extends ColumnListActivity {

    /**
     * Filled through loadAll and read back by position in the click handler; the adapter is built
     * over this very list, so replacing the list would detach them.
     */
    private List<EducationCategoryBean.ContentBean> dataList = new ArrayList<>();

    private EducationCateAdapter mAdapter;

    /**
     * The title travels as the INTENT_PARAM1 extra and becomes the top bar title in initView.
     */
    public static void actionStar(Context mContext, String title) {
        Intent intent = new Intent(mContext, EducationActivity.class);
        intent.putExtra(Constant.INTENT_PARAM1, title);
        ActivityUtils.startActivity(mContext, intent);
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setLightMode(this);
        mTopBar.setTitle(getIntent().getStringExtra(Constant.INTENT_PARAM1)).hideSpace();
        // 分类只有一页
        mRefreshLayout.setEnableLoadMore(false);
        mAdapter = new EducationCateAdapter(mContext, dataList);
        mRvData.setAdapter(mAdapter);
        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setItemClick(new EducationCateAdapter.ItemClick() {
            @Override
            public void itemClick(int postion) {
                ActivityUtils.startActivity(mContext, new Intent(mContext, WebviewActivity.class)
                        .putExtra("title", dataList.get(postion).getTitle())
                        .putExtra("url", dataList.get(postion).getUrl()));
            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();
        loadAll(RetrofitApi.getService(NewMediaApi.class).getEducationCate(), dataList, EducationCategoryBean.ContentBean.class, mAdapter);
    }
}
