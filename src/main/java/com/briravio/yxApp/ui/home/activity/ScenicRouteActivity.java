/*
 * Lists scenic routes in a single vertical column, loaded page by page from a URL the caller
 * supplies, and opens a tapped route's own URL in WebviewActivity. actionStar stores the URL and
 * title in the Intent. initView reads them, binds RouteItemAdapter to dataList and starts the
 * first request through requestData and getDataList. The reply updates the inherited page,
 * totalPage and loading views, replacing the list on refresh and appending to it otherwise.
 */
package com.briravio.yxApp.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListActivity;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.yxApp.R;
import com.briravio.yxApp.common.Constant;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.home.adapter.RouteItemAdapter;
import com.briravio.yxApp.ui.home.bean.ScenicRouteBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ScenicRouteActivity extends ListActivity {

    /**
     * RouteItemAdapter holds this list by reference; the request callbacks change it in place and
     * then call notifyDataSetChanged.
     */
    private List<ScenicRouteBean.ContentBean.RslistBean> dataList = new ArrayList<>();

    private String loadUrl;
    private String title;

    private RouteItemAdapter mAdapter;

    /**
     * The keys "intent_param" and Constant.INTENT_PARAM1 must match the ones initView reads back.
     */
    public static void actionStar(Context mContext, String url, String title) {
        Intent intent = new Intent(mContext, ScenicRouteActivity.class);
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
        // Unlike the live-broadcast grid, this screen sets its own background colour and uses a
        // plain vertical LinearLayoutManager with no spacing decoration.
        setBgColor(R.color.color_bg);
        StatusBarUtil.setLightMode(this);
        loadUrl = getIntent().getStringExtra("intent_param");
        title = getIntent().getStringExtra(Constant.INTENT_PARAM1);
        mTopBar.setTitle(title).hideSpace().setContentBackgroundColor(R.color.top_bar_color);

        mAdapter = new RouteItemAdapter(mContext, dataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRvData.setLayoutManager(linearLayoutManager);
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
                // The item at the tapped position supplies the title and url extras, and "ishow"
                // is always sent as "no".
                ActivityUtils.startActivity(mContext,
                        new Intent(mContext, WebviewActivity.class).putExtra("ishow", "no")
                                .putExtra("title", dataList.get(position).getTitle()).putExtra("url", dataList.get(position).getUrl()));
            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();
        getDataList();
    }

    public void getDataList() {
        // This is the same getScenicList endpoint as the live screen, so the reply has the same
        // content, pageid, total and rslist layout, parsed here into ScenicRouteBean.
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getScenicList(loadUrl, page);
        presenter.enqueue(new BaseCallBack<JSONObject>() {

            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(response);
                mLoading.showContent();
                //通知刷新
                onRefreshAndLoadComplete();
                ScenicRouteBean bean = JSON.parseObject(JSON.toJSONString(response), ScenicRouteBean.class);
                if (isRefresh) {
                    dataList.clear();
                }
                // The server's pageid becomes the page that later loads build on; for example, a
                // reply with pageid 2 leaves page at 2. totalPage is taken from the total field.
                page = bean.getContent().getPageid();
                totalPage = bean.getContent().getTotal();
                if (bean.getContent().getRslist() != null) {
                    dataList.addAll(bean.getContent().getRslist());
                }
                // The empty check runs after merging. A refresh that returns no rows empties the
                // screen, while an empty load-more page keeps the earlier rows.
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
                // Only a load-more rolls page back by one on failure; a failed refresh keeps its
                // page.
                if (!isRefresh) page--;
                // The error view replaces the list only when nothing has been loaded yet.
                if (dataList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }

}
