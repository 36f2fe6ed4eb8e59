/*
 * Base for column list screens on top of ListActivity, which tints the title bar and adds loadAll.
 * loadAll sends one request, swaps the whole contents of the caller's list for the reply's content
 * array, and drives the loading view. Subclasses pass their own request, list, item type and
 * adapter.
 */
package com.briravio.yxApp.ui.home.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.yxApp.R;

import java.util.List;

import retrofit2.Call;

/**
 * 栏目列表：loadAll 用于只有一页的分类列表（教育、旅游、政务），每次请求的content整页替换列表；
 * 分页列表（景点、酒店、直播）用ListActivity的loadPage
 */
public abstract class ColumnListActivity extends ListActivity {

    /** 栏目页的白色标题放在应用的标题栏颜色上 */
    @Override
    public void initView() {
        super.initView();
        mTopBar.setContentBackgroundColor(R.color.top_bar_color);
    }

    protected <T> void loadAll(Call<JSONObject> presenter, final List<T> dataList, final Class<T> type, final RecyclerView.Adapter<?> adapter) {
        presenter.enqueue(new BaseCallBack<JSONObject>() {

            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(response);
                mLoading.showContent();
                onRefreshAndLoadComplete();
                // A missing content key parses to null, which leaves the list empty and shows the
                // empty view.
                List<T> content = JSON.parseArray(response.getString("content"), type);
                dataList.clear();
                if (content != null) {
                    dataList.addAll(content);
                }
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                onRefreshAndLoadComplete();
                // A failed load-more steps page back by one, so the next attempt asks for the same
                // page again.
                if (!isRefresh) page--;
                // The error view replaces the list only when nothing is shown, so rows already on
                // screen stay after a failure.
                if (dataList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }

}
