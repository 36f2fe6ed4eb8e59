/*
 * Loads the followed feed with the same getNewsList request and page handling as
 * ChildNewsFragment, but builds FocusEntity rows for FocusNewAdapter and has no banner header. A
 * refresh puts the followed organisations row (type 6) first, read from the raw response's
 * matrix_list, then the column grid (type 1), then news typed by ChildNewsFragment.newsType.
 * refreshViews reruns refresh() on a RefreshMsgEvent asking for it, such as the ones LoginActivity
 * and MatrixDetailsActivity post.
 */
package com.briravio.yxApp.ui.home.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.SpUtils;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.home.adapter.FocusNewAdapter;
import com.briravio.yxApp.ui.home.bean.FocusEntity;
import com.briravio.yxApp.ui.home.bean.HomeNewBean;
import com.briravio.yxApp.ui.home.bean.NewslistBean;
import com.briravio.yxApp.ui.home.bean.RefreshMsgEvent;
import com.briravio.yxApp.ui.matrix.bean.MatrixBean;
import com.briravio.yxApp.ui.mine.bean.User;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 关注：第一页先是关注的机构号一行和栏目宫格，然后是关注的新闻，分页加载；
 * 登录、关注变动（RefreshMsgEvent）后重新加载
 */
public class FocusFragment extends ListFragment {
    private List<FocusEntity> data = new ArrayList<>();
    private FocusNewAdapter mAdapter;
    private String datalinker;

    public static FocusFragment newInstance(String datalinker) {
        FocusFragment fragment = new FocusFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent_param", datalinker);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Set only by newInstance; without arguments this line throws.
        datalinker = getArguments().getString("intent_param");
        mAdapter = new FocusNewAdapter(mContext, data);
        mRvData.setAdapter(mAdapter);
    }

    @Override
    public void lazyLoad() {
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }

    @Override
    protected void requestData() {
        User user = SpUtils.getBean("user_info", User.class);
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).getNewsList(datalinker, page, user == null ? "" : user.getUser_id());
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                // The page was re-created while this page loaded: the new one loads again.
                if (mLoading == null) {
                    return;
                }
                mLoading.showContent();
                onRefreshAndLoadComplete();
                HomeNewBean bean = object.toJavaObject(HomeNewBean.class);
                page = bean.getPageid();
                totalPage = bean.getTotal();
                if (isRefresh) {
                    data.clear();
                    // Read from the raw object, not from bean; an absent key or an empty list adds
                    // no organisations row.
                    List<MatrixBean> matrixBeans = JSON.parseArray(object.getString("matrix_list"), MatrixBean.class);
                    if (matrixBeans != null && !matrixBeans.isEmpty()) {
                        data.add(new FocusEntity(6, null, null, matrixBeans));
                    }
                    if (bean.getNewxmlb_list_arr() != null && !bean.getNewxmlb_list_arr().isEmpty()) {
                        data.add(new FocusEntity(1, bean.getNewxmlb_list_arr(), null, null));
                    }
                }
                if (bean.getNewslist() != null) {
                    for (NewslistBean news : bean.getNewslist()) {
                        // Example: an atlas item gets 6 from newsType and is stored as 7, while a
                        // video item keeps 2.
                        int type = ChildNewsFragment.newsType(news);
                        // 关注里图集为7，6是机构号一行
                        data.add(new FocusEntity(type == 6 ? 7 : type, null, news, null));
                    }
                }
                // With no header to count, any response that leaves data empty shows the empty
                // view.
                if (data.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                if (mLoading == null) {
                    return;
                }
                onRefreshAndLoadComplete();
                // A failed load-more moves page back by one; a failed refresh keeps page and shows
                // the error view only when nothing is listed.
                if (!isRefresh) page--;
                if (data.isEmpty() && isRefresh) {
                    mLoading.showError();
                }
            }
        });
    }

    @Override
    protected void refreshViews(Object event) {
        super.refreshViews(event);
        // An event with isRefresh false changes nothing, and the mLoading check skips the reload
        // while the view is not there.
        if (event instanceof RefreshMsgEvent && ((RefreshMsgEvent) event).isRefresh() && mLoading != null) {
            refresh();
        }
    }
}
