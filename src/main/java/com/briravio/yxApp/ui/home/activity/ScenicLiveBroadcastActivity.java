/*
 * Shows a two-column grid of scenic live-broadcast entries, loaded page by page from a URL the
 * caller passes in. actionStar puts the URL and title into the Intent. initView reads them back,
 * binds the adapter to dataList, shows the loading view and fires the first request. requestData
 * goes to getDataList, whose callback merges the reply into dataList according to the inherited
 * isRefresh flag and updates the inherited page and totalPage counters. Tapping an entry opens its
 * detail screen only when that entry is marked as live.
 */
package com.briravio.yxApp.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.yxApp.common.Constant;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.home.adapter.LiveBroadcastItemAdapter;
import com.briravio.yxApp.ui.home.bean.ScenicLiveListBean;
import com.briravio.yxApp.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ScenicLiveBroadcastActivity extends ListActivity {

    /**
     * Backing list that the adapter holds by reference; the callbacks change it in place and then
     * notify the adapter, so it must not be reassigned.
     */
    private List<ScenicLiveListBean.ContentBean.RslistBean> dataList = new ArrayList<>();

    private String loadUrl;
    private String title;

    private LiveBroadcastItemAdapter mAdapter;

    /**
     * The URL goes under the literal key "intent_param" and the title under
     * Constant.INTENT_PARAM1, the same keys initView reads, so both sides must change together.
     */
    public static void actionStar(Context mContext, String url, String title) {
        Intent intent = new Intent(mContext, ScenicLiveBroadcastActivity.class);
        intent.putExtra("intent_param", url);
        intent.putExtra(Constant.INTENT_PARAM1, title);
        ActivityUtils.startActivity(mContext, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setLightMode(this);
        // Read before requestData runs at the end of initView, because getDataList sends loadUrl
        // with the request.
        loadUrl = getIntent().getStringExtra("intent_param");
        title = getIntent().getStringExtra(Constant.INTENT_PARAM1);
        mTopBar.setTitle(title).hideSpace().setContentBackgroundColor(com.briravio.yxApp.R.color.top_bar_color);

        mAdapter = new LiveBroadcastItemAdapter(mContext, dataList);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mRvData.setLayoutManager(mLayoutManager);
        // Both spacing values are given in dp and converted to pixels with DensityUtil, so the
        // gaps scale with screen density.
        mRvData.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 10)));
        mRvData.setAdapter(mAdapter);

        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only entries whose judgeslide is the string "1" open LiveDetailActivity with the
                // whole item; any other value shows a toast saying the live broadcast is closed.
                if (dataList.get(position).getJudgeslide().equals("1")) {
                    LiveDetailActivity.actionStar(mContext, dataList.get(position));
                } else {
                    ToastUtils.showToast("直播已关闭");
                }
            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();
        getDataList();
    }

    public void getDataList() {
        // Asks loadUrl for the current inherited page; ScenicRouteActivity uses the same
        // getScenicList call and differs only in the bean it parses into.
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getScenicList(loadUrl, page);
        presenter.enqueue(new BaseCallBack<JSONObject>() {

            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(response);
                mLoading.showContent();
                //通知刷新
                onRefreshAndLoadComplete();
                // The reply is serialized to a string and parsed again so the fastjson object maps
                // onto the typed bean.
                ScenicLiveListBean bean = JSON.parseObject(JSON.toJSONString(response), ScenicLiveListBean.class);
                // A refresh replaces the list, while a load-more appends to it.
                if (isRefresh) {
                    dataList.clear();
                }
                // The page counters come from the server reply rather than being computed here, so
                // the next load-more builds on the page the server reports.
                page = bean.getContent().getPageid();
                totalPage = bean.getContent().getTotal();
                // A null rslist adds nothing, and an empty list then still switches to the empty
                // view below.
                if (bean.getContent().getRslist() != null) {
                    dataList.addAll(bean.getContent().getRslist());
                }
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                //通知刷新
                onRefreshAndLoadComplete();
                // After a failed load-more, page is stepped back by one so the same page is
                // requested again; a failed refresh leaves it unchanged.
                if (!isRefresh) page--;
                // The error view appears only when nothing is listed yet; rows that are already
                // shown stay visible after a failure.
                if (dataList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }

}
