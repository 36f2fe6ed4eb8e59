/*
 * Shows a two-column, paged grid of TV live streams in a tab. initView sets up the top bar, the
 * grid layout, the item spacing and a LiveBroadcastItemAdapter over dataList. initClick opens a
 * stream's detail only when its judgeslide is "1" and otherwise shows a toast that the stream is
 * closed. lazyLoad starts the first request only while isLoaded is false. requestData asks for the
 * same TV live path as TVLiveActivity at the current page and hands the call, dataList and the
 * adapter to loadPage.
 */
package com.briravio.yxApp.ui.tvLive.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.yxApp.R;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.home.activity.LiveDetailActivity;
import com.briravio.yxApp.ui.home.adapter.LiveBroadcastItemAdapter;
import com.briravio.yxApp.ui.home.bean.ScenicLiveListBean;
import com.briravio.yxApp.ui.tvLive.activity.TVLiveActivity;
import com.briravio.yxApp.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 融媒页：电视直播的两列直播列表（与电视直播栏目同一地址），分页刷新，直播中的一路打开直播详情
 */
public class LiveBroadcastFragment extends ListFragment {
    /**
     * Set by ButterKnife binding from the layout named in setContentView; it is null before that
     * binding.
     */
    @BindView(R.id.top_bar)
    TopBar mTopBar;

    /**
     * Shared by the adapter and loadPage; a click position indexes straight into it.
     */
    private List<ScenicLiveListBean.ContentBean.RslistBean> dataList = new ArrayList<>();
    private LiveBroadcastItemAdapter mAdapter;

    @Override
    protected int setContentView() {
        return R.layout.fragment_tab_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mTopBar.setTitle("电视直播").setLeftVisibility(View.GONE).hideSpace();
        mAdapter = new LiveBroadcastItemAdapter(mContext, dataList);
        mRvData.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        // Sizes are converted from dp to px before being halved, e.g. on a density-2 screen 15 dp
        // is 30 px, giving 15 px on each side of a cell and 20 px below it.
        mRvData.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 10)));
        mRvData.setAdapter(mAdapter);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only "1" counts as live; any other value shows the toast instead of opening the
                // detail.
                if (dataList.get(position).getJudgeslide().equals("1")) {
                    LiveDetailActivity.actionStar(mContext, dataList.get(position));
                } else {
                    ToastUtils.showToast("直播已关闭");
                }
            }
        });
    }

    @Override
    public void lazyLoad() {
        // Once the base's isLoaded is true, lazyLoad makes no request.
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }

    @Override
    protected void requestData() {
        // Uses TVLiveActivity's constant, so the tab and that screen list the same streams.
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).getScenicList(TVLiveActivity.TV_LIVE_URL, page);
        loadPage(call, ScenicLiveListBean.ContentBean.RslistBean.class, dataList, mAdapter);
    }
}
