package com.briravio.yxApp.ui.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.yxApp.common.Constant;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.home.adapter.HotelItemAdapter;
import com.briravio.yxApp.ui.home.bean.ScenicHotelBean;
import com.briravio.yxApp.utils.NavigationUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 酒店分页列表（传入的URL加载），显示与当前位置的直线距离，点击打开酒店详情
 */
public class HotelListActivity extends ListActivity {

    private List<ScenicHotelBean.ContentBean.RslistBean> dataList = new ArrayList<>();

    private String loadUrl;

    private HotelItemAdapter mAdapter;

    public static void actionStar(Context mContext, String url, String title) {
        Intent intent = new Intent(mContext, HotelListActivity.class);
        intent.putExtra("intent_param", url);
        intent.putExtra(Constant.INTENT_PARAM1, title);
        ActivityUtils.startActivity(mContext, intent);
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setLightMode(this);
        loadUrl = getIntent().getStringExtra("intent_param");
        mTopBar.setTitle(getIntent().getStringExtra(Constant.INTENT_PARAM1)).hideSpace();
        mAdapter = new HotelItemAdapter(mContext, dataList);
        mRvData.setAdapter(mAdapter);
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                mAdapter.setCurrentDP(NavigationUtil.getLastPoint(mContext));
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                ToastUtils.showToast("请打开定位权限");
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION);
        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotelDetailActivity.actionStar(mContext, dataList.get(position));
            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getScenicList(loadUrl, page);
        presenter.enqueue(new BaseCallBack<JSONObject>() {

            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(response);
                mLoading.showContent();
                onRefreshAndLoadComplete();
                ScenicHotelBean bean = JSON.parseObject(JSON.toJSONString(response), ScenicHotelBean.class);
                if (isRefresh) {
                    dataList.clear();
                }
                page = bean.getContent().getPageid();
                totalPage = bean.getContent().getTotal();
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
                onRefreshAndLoadComplete();
                if (dataList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }
}
