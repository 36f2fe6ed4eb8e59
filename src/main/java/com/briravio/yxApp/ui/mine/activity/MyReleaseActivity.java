/*
 * Shows the signed-in user's own posts as a paged vertical list, reusing the community feed
 * adapter with its like and share controls turned off. initView builds the list and starts the
 * first load. requestData, which the base list class can also call, runs getDataList: it reads the
 * saved user, asks the server for the current page and merges the reply into dataList. The reply
 * sets page and totalPage; a refresh replaces the list and any other load appends to it.
 */
package com.briravio.yxApp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.briravio.yxApp.ui.community.adapter.BaoLiaoAdapter;
import com.briravio.yxApp.ui.community.bean.BaoLiaoListBean;
import com.briravio.yxApp.ui.mine.bean.User;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 我的发布
 */
public class MyReleaseActivity extends ListActivity {

    private BaoLiaoAdapter mAdapter;
    /**
     * Changed only in place by getDataList, and each change is followed by notifyDataSetChanged so
     * the adapter redraws.
     */
    private List<BaoLiaoListBean.ContentBean.RslistBeanX> dataList = new ArrayList<>();

    public static void actionStar(Context context) {
        Intent intent = new Intent(context, MyReleaseActivity.class);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        super.initView();
        mTopBar.setTitle("我的发布").setWhiteModel(true).hideSpace();
        StatusBarUtil.setLightMode(this);
        mRvData.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaoLiaoAdapter(mContext, dataList);
        mAdapter.setShowZanShare(false);
        mRvData.setAdapter(mAdapter);
        mLoading.showLoading();
        requestData();

    }

    @Override
    protected void initClick() {
        super.initClick();

    }


    @Override
    protected void requestData() {
        super.requestData();
        getDataList();
    }

    public void getDataList() {
        // With no saved user the request still goes out, with an empty user id.
        User mUser = SpUtils.getBean("user_info", User.class);
        String userId = "";
        if (mUser != null) {
            userId = mUser.getUser_id();
        }
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getMyRelease(userId, page);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                mLoading.showContent();
                onRefreshAndLoadComplete();
                // Turns the fastjson object back into text and parses it again to bind it to the
                // bean classes.
                BaoLiaoListBean baoLiaoListBean = JSON.parseObject(JSON.toJSONString(object), BaoLiaoListBean.class);
                // On a refresh the old items are dropped only once a reply has arrived, so a
                // failed refresh keeps what was shown.
                if (isRefresh) {
                    dataList.clear();
                }
                if (baoLiaoListBean.getContent() != null) {
                    dataList.addAll(baoLiaoListBean.getContent().getRslist());
                }
                // Checked after the merge, so the empty view appears only when the list is still
                // empty with this reply added.
                if (dataList.isEmpty())
                    mLoading.showEmpty();
                if (baoLiaoListBean.getContent() != null) {
                    totalPage = baoLiaoListBean.getContent().getTotal();
                }
                mAdapter.notifyDataSetChanged();
                // page comes from the server's pageid, not a local counter; when content is
                // missing, page and totalPage keep their old values.
                if (baoLiaoListBean.getContent() != null) {
                    page = baoLiaoListBean.getContent().getPageid();
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                onRefreshAndLoadComplete();
                // A failed load-more moves page back by one. The error view replaces the list only
                // when nothing is shown yet, so items already loaded stay visible.
                if (!isRefresh) page--;
                if(dataList.isEmpty())
                    mLoading.showError();
            }
        });
    }

}
