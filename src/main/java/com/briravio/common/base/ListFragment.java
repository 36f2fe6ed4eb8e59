/*
 * Fragment version of the paged list screen. A pull-down runs refresh() and a pull-up runs
 * loadMore(); both set page and isRefresh before calling the overridable requestData(), and
 * loadPage() applies the server reply to the caller's list and adapter. The gesture routing is
 * installed in onActivityCreated(), and a floating button is tied to the list's scrolling.
 * onDestroyView() drops view references while a request may still be in flight, so the loadPage()
 * callbacks check mLoading before they touch the screen.
 */
package com.briravio.common.base;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.R;
import com.briravio.common.R2;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.utils.ToastUtils;
import com.melnykov.fab.FloatingActionButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import retrofit2.Call;

/**
 * 需要分页加载、上下刷新的列表页面，可继承此Fragment
 * 1、继承自LazyLoadFragment
 * 2、默认启用加载更多
 * 3、默认提供分页参数，page，pageSize，totalPage
 * 4、默认提供refresh、loadmore方法
 * 5、listview和layoutManager已经处理
 */

public class ListFragment extends LazyLoadFragment {
    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.rv_data)
    public RecyclerView mRvData;
    @BindView(R2.id.fab_message)
    public FloatingActionButton fab;

    @BindView(R2.id.rl_bg)
    public RelativeLayout rlBg;

    /**
     * Picks whether a reply replaces or appends rows and whether the header or the footer
     * animation is ended.
     */
    protected Boolean isRefresh = true;//是否需要刷新
    protected int page = 1;//默认第一页
    protected int pageSize = 10;
    /**
     * Stays 0 until a reply sets it, so a pull-up before that ends as no more data.
     */
    protected int totalPage = 0;


    @Override
    protected int setContentView() {
        return R.layout.fragment_list;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        mRvData.setLayoutManager(layout);
        wrap(R.id.refreshLayout);
        // Ties the button's show and hide to the list's scrolling.
        fab.attachToRecyclerView(mRvData);
    }

    @Override
    protected void initClick() {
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

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRefreshLayout.setEnableLoadMore(true);//开启加载更多
        // Pull-down goes to refresh() and pull-up to loadMore(); mRefreshLayout has to be bound
        // when this runs.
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


    /**
     * 刷新数据
     */
    public void refresh() {
        isRefresh = true;
        page = 1;
        mRefreshLayout.setEnableLoadMore(true);//重新允许加载更多
        requestData();
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        isRefresh = false;
        // Trace: page 1 of totalPage 1 becomes 2 > 1, so the toast shows and the footer is marked
        // done before its animation is ended. Otherwise the incremented page is requested.
        ++page;
        if (page > totalPage) {
            ToastUtils.showToast(R.string.no_more_data);
            mRefreshLayout.setNoMoreData(true);//关闭加载更多
            onRefreshAndLoadComplete();
        } else {
            requestData();
        }
    }

    /**
     * Empty hook that refresh(), loadMore() and the retry button all call; a subclass builds its
     * call from page and pageSize and can pass it to loadPage().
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
                // The page was re-created while this page loaded: the new one loads again.
                if (mLoading == null) {
                    return;
                }
                mLoading.showContent();
                onRefreshAndLoadComplete();
                JSONObject content = response.getJSONObject("content");
                // On a refresh the old rows go even if the reply carries no content, which leaves
                // the list empty.
                if (isRefresh) {
                    dataList.clear();
                }
                if (content != null) {
                    // pageid and total from the server overwrite the local values, and a missing
                    // key reads as 0.
                    page = content.getIntValue("pageid");
                    totalPage = content.getIntValue("total");
                    if (content.getJSONArray("rslist") != null) {
                        dataList.addAll(content.getJSONArray("rslist").toJavaList(type));
                    }
                }
                // a header, where the list has one, still shows
                if (adapter.getItemCount() == 0) {
                    mLoading.showEmpty();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                if (mLoading == null) {
                    return;
                }
                onRefreshAndLoadComplete();
                // Reverses loadMore()'s increment so the same page is asked for again; for
                // example, failing page 3 drops back to 2. After a failed refresh, page stays 1.
                if (!isRefresh) page--;
                // Rows already shown stay visible after a failed load more; the error view appears
                // only when nothing is listed.
                if (dataList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }

    protected void setFabVisible(boolean isVisible) {
        // fab is set to null in onDestroyView(), and the check makes this call do nothing after
        // that.
        if (fab != null) {
            fab.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 结束刷新动作
     */
    protected void onRefreshAndLoadComplete() {
        // Uses the flag left by the last refresh() or loadMore() to end the header or the footer
        // animation.
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    protected void fabOnClick(View.OnClickListener onClickListener) {
        fab.setOnClickListener(onClickListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views once the fragment's view is destroyed.
        fab = null;
        mRefreshLayout = null;
        mRvData = null;
    }
}
