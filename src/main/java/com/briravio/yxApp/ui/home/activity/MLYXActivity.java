/*
 * Shows paged picture items one per page in a ViewPager and loads further pages as the user swipes
 * to the end. The load URL and title arrive as intent extras. getDataList fetches a page,
 * replacing the list on page 1 or appending otherwise, and records the server's current page and
 * total. The page-change listener compares those two values to decide whether to fetch more.
 * YXSpecialtyActivity reuses all of this with a fixed URL.
 */
package com.briravio.yxApp.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.widget.TopBar;
import com.briravio.yxApp.R;
import com.briravio.yxApp.common.Constant;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.home.adapter.MLGalleryAdapter;
import com.briravio.yxApp.ui.home.bean.MLyxBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 图片画廊：从datalinks分页加载的条目一页一张，"查看详情"打开条目的网页
 */
public class MLYXActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private List<MLyxBean.ContentBean.RslistBean> dataList = new ArrayList<>();
    private MLGalleryAdapter mAdapter;
    /**
     * Endpoint passed on every getScenicList call; it is read from INTENT_PARAM1, while
     * intent_param carries the title on this screen.
     */
    private String loadUrl;
    /**
     * Both are set from each successful response rather than from the requested page, so paging
     * follows what the server reports. A totalPage of 0 before the first response blocks any
     * further load.
     */
    private int page = 1;
    private int totalPage = 0;

    public static void actionStar(Context mContext, String title, String datalinks) {
        ActivityUtils.startActivity(mContext, new Intent(mContext, MLYXActivity.class)
                .putExtra("intent_param", title).putExtra(Constant.INTENT_PARAM1, datalinks));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mlyx;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setLightMode(this);
        mTopBar.setTitle(getIntent().getStringExtra("intent_param")).hideSpace();
        loadUrl = getIntent().getStringExtra(Constant.INTENT_PARAM1);
        mAdapter = new MLGalleryAdapter(mContext, dataList);
        viewPager.setAdapter(mAdapter);
        wrap(R.id.view_pager);
        mLoading.showLoading();
        getDataList(1);
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Retry restarts from page 1, which clears whatever was loaded before.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoading.showLoading();
                getDataList(1);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 翻到最后一张时加载下一页，到最后一页为止
                if (position == dataList.size() - 1 && page < totalPage) {
                    // Example: with 10 items from page 1 of 3, selecting position 9 requests page
                    // 2; once page equals totalPage, no request is made.
                    getDataList(page + 1);
                }
            }
        });
    }

    private void getDataList(final int pageid) {
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getScenicList(loadUrl, pageid);
        presenter.enqueue(new BaseCallBack<JSONObject>() {

            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(response);
                mLoading.showContent();
                MLyxBean bean = JSON.parseObject(JSON.toJSONString(response), MLyxBean.class);
                // Page 1 replaces the list so a retry or reload does not append duplicates; later
                // pages append.
                if (pageid == 1) {
                    dataList.clear();
                }
                page = bean.getContent().getPageid();
                totalPage = bean.getContent().getTotal();
                if (bean.getContent().getRslist() != null) {
                    dataList.addAll(bean.getContent().getRslist());
                }
                // showContent already ran above, so an empty result switches the view back to the
                // empty state.
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // A failed later page keeps the pictures already shown; only an empty list
                // switches to the error view with its retry.
                if (dataList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }
}
