/*
 * Base screen for paged lists. A pull-down on the refresh layout runs refresh(), which goes back
 * to page 1, and a pull-up runs loadMore(), which moves to the next page; both end in
 * requestData(), which a subclass overrides to send its request and can hand to loadPage().
 * loadPage() reads pageid, total and rslist from the reply, then replaces or appends rows
 * according to isRefresh, stops the matching indicator and switches mLoading between content,
 * empty and error. page, totalPage and isRefresh are shared by all of these, so a request started
 * through refresh() or loadMore() sets them before it goes out.
 */
package com.briravio.common.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.R;
import com.briravio.common.R2;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import retrofit2.Call;

/**
 * 需要分页加载、上下刷新的列表页面，可继承此Activity
 * 1、继承自带topbar的baseActivity
 * 2、默认启用加载更多
 * 3、默认提供分页参数，page，pageSize，totalPage
 * 4、默认提供refresh、loadmore方法
 * 5、listview和layoutManager已经处理
 */

public abstract class ListActivity extends BaseActivity {

    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.rv_data)
    public RecyclerView mRvData;
    @BindView(R2.id.ll_bg)
    LinearLayout llBg;

    @BindView(R2.id.top_bar)
    public TopBar mTopBar;
    @BindView(R2.id.ll_extra)
    public LinearLayout mLlExtra;

    /**
     * Decides whether the next reply replaces the rows or is appended to them, and which indicator
     * onRefreshAndLoadComplete() stops. refresh() sets it true and loadMore() sets it false.
     */
    protected Boolean isRefresh = true;//是否需要刷新
    protected int page = 1;//默认第一页
    protected int pageSize = 10;
    /**
     * Stays 0 until a reply arrives, so an early pull-up gives page 2 > 0 and goes straight to no
     * more data.
     */
    protected int totalPage = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initView() {
        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        mRvData.setLayoutManager(layout);
        wrap(R.id.refreshLayout);
        mRefreshLayout.setEnableLoadMore(true);//开启加载更多
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
    }

    @Override
    protected void initClick() {
        super.initClick();
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // Retry keeps the current page and isRefresh. The error view shows only over an empty
        // list, so what it repeats is a failed refresh.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoading.showLoading();
                requestData();
            }
        });
    }


    /**
     * 刷新数据
     */
    public void refresh() {
        isRefresh = true;
        // Going back to 1 lets loadPage() clear the rows, and the new total decides how far load
        // more can go.
        page = 1;
        mRefreshLayout.setEnableLoadMore(true);//重新允许加载更多
        requestData();
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        isRefresh = false;
        // Trace: at page 2 with totalPage 3 this requests page 3. At page 3 with totalPage 3 it
        // moves to 4, shows the toast, ends the footer animation and marks no more data.
        ++page;
        if (page > totalPage) {
            ToastUtils.showToast(R.string.no_more_data);
            onRefreshAndLoadComplete();
            mRefreshLayout.setNoMoreData(true);
        } else {
            requestData();
        }
    }

    /**
     * 结束刷新动作
     */
    protected void onRefreshAndLoadComplete() {
        // Reads isRefresh at call time, so the flag left by the last refresh() or loadMore() picks
        // the header or the footer animation.
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Empty hook. refresh(), loadMore() and the retry button all end here, and a subclass builds
     * its call from page and pageSize and can pass it to loadPage().
     */
    protected void requestData() {

    }

    /**
     * 分页列表的一页：content里是pageid、total和rslist，刷新时替换列表，加载更多时追加
     */
    protected <T> void loadPage(Call<JSONObject> presenter, final Class<T> type, final List<T> dataList, final RecyclerView.Adapter<?> adapter) {
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                mLoading.showContent();
                onRefreshAndLoadComplete();
                // A reply without content still clears the rows on a refresh, so the list ends
                // empty and the empty view shows.
                JSONObject content = response.getJSONObject("content");
                if (isRefresh) {
                    dataList.clear();
                }
                if (content != null) {
                    // The server's pageid and total overwrite the local values, and getIntValue
                    // gives 0 for a missing key, so a reply without total makes the next pull-up
                    // report no more data.
                    page = content.getIntValue("pageid");
                    totalPage = content.getIntValue("total");
                    if (content.getJSONArray("rslist") != null) {
                        dataList.addAll(content.getJSONArray("rslist").toJavaList(type));
                    }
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
                // Undoes the increment from loadMore() so the next pull-up asks for the same page
                // again; for example, a failed page 3 drops back to 2. A failed refresh leaves
                // page at 1.
                if (!isRefresh) page--;
                if (dataList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }

    protected void setBgColor(int colorId) {
        // colorId is a colour resource id, resolved through getResources() before it is painted.
        llBg.setBackgroundColor(getResources().getColor(colorId));
    }
}
