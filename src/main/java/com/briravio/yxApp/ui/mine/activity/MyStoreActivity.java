/*
 * Lists the user's collected articles page by page and opens one in the news detail screen when it
 * is tapped. initView ties the adapter to dataList and starts loading. requestData then calls
 * getDataList, which sends the saved user id (empty when there is none) with the current page and
 * merges the reply. Each reply sets page from its pageid and derives totalPage from the collection
 * count. A refresh replaces the list and other loads append; initClick uses mAdapter, so it relies
 * on initView having created it.
 */
package com.briravio.yxApp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.home.NewsDetailsActivity;
import com.briravio.yxApp.ui.home.bean.NewsBean;
import com.briravio.yxApp.ui.mine.adapter.MyStoreAdapter;
import com.briravio.yxApp.ui.mine.bean.MyStoreListBean;
import com.briravio.yxApp.ui.mine.bean.User;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 我的收藏
 */
public class MyStoreActivity extends ListActivity {

    private MyStoreAdapter mAdapter;
    private List<MyStoreListBean.ContentBean.RsListBean> dataList = new ArrayList<>();


    public static void actionStar(Context context) {
        Intent intent = new Intent(context, MyStoreActivity.class);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        super.initView();
        mTopBar.setTitle("我的收藏").setWhiteModel(true).hideSpace();
        StatusBarUtil.setLightMode(this);
        mAdapter = new MyStoreAdapter(mContext, dataList);
        mRvData.setAdapter(mAdapter);
        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void initClick() {
        super.initClick();
        // A tapped row is turned into a NewsBean, with empty strings for the fields the collection
        // item does not carry, and passed to NewsDetailsActivity.
        mAdapter.setItemClickBack(new MyStoreAdapter.ItemClickBack() {
            @Override
            public void itemClick(int position) {
                MyStoreListBean.ContentBean.RsListBean bean = dataList.get(position);
                // Passes tid, title, dateline, source, thumb and collect_link in that order; the
                // last three arguments are empty.
                NewsBean newsBean = new NewsBean(bean.getTid(),bean.getTitle(),bean.getDateline(),bean.getSource(),bean.getThumb(),bean.getCollect_link(),"","","");
                newsBean.setProject_id("");
                newsBean.setArticlesource("");
                newsBean.setUnitico("");
                newsBean.setJudegeproject("");
                newsBean.setIdentifierdate("");
                newsBean.setLinkerapp(bean.getLinkerapp());
                NewsDetailsActivity.actionStar(mContext,newsBean);
            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();
        getDataList();
    }

    public void getDataList() {
        User mUser = SpUtils.getBean("user_info", User.class);
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getMyStore(mUser == null ? "" : mUser.getUser_id(), page);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                mLoading.showContent();
                onRefreshAndLoadComplete();
                // Reserializes the fastjson object and parses it again to bind it to the bean
                // classes.
                MyStoreListBean myStoreListBean = JSON.parseObject(JSON.toJSONString(object), MyStoreListBean.class);
                if (isRefresh) {
                    dataList.clear();
                }
                // content is read here without a null check, so this path expects every successful
                // reply to carry it.
                page = myStoreListBean.getContent().getPageid();
                // totalPage is the collection count divided by 10 and rounded up. A count of "23"
                // gives 2.3 and then 3, and "0" gives 0. A count that is not a number makes
                // parseInt throw.
                totalPage = new Double(Math.ceil(Integer.parseInt(myStoreListBean.getContent().getCollectnums())/10.0)).intValue();
                // rs_list may be null; then nothing is appended, but page and totalPage have
                // already been updated.
                if (myStoreListBean.getContent().getRs_list() != null) {
                    dataList.addAll(myStoreListBean.getContent().getRs_list());
                }
                if (dataList.isEmpty())
                    mLoading.showEmpty();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                onRefreshAndLoadComplete();
                // A failed load-more moves page back by one, and the error view shows only when
                // the list is empty.
                if (!isRefresh) page--;
                if(dataList.isEmpty())
                    mLoading.showError();
            }
        });
    }
}
