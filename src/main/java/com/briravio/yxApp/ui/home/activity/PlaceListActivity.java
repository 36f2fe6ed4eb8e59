/*
 * Shared base for the scenic and hotel lists: it loads pages from the URL passed in, shows
 * distance from the last known location and opens a detail screen on tap. Subclasses supply four
 * hooks: the adapter, how to hand the location to it, the detail screen and the item class.
 * initView creates the adapter, asks for coarse location and then starts loading. initClick maps a
 * tapped position back into dataList.
 */
package com.briravio.yxApp.ui.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.amap.api.location.DPoint;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.yxApp.common.Constant;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.utils.NavigationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 景点、酒店的分页列表（传入的URL加载），显示与当前位置的直线距离，点击打开详情
 */
public abstract class PlaceListActivity<T> extends ColumnListActivity {

    /**
     * Protected so subclasses can build their adapter over the same list that loadPage fills.
     */
    protected List<T> dataList = new ArrayList<>();

    private String loadUrl;

    private BaseQuickAdapter<T, BaseViewHolder> mAdapter;

    protected abstract BaseQuickAdapter<T, BaseViewHolder> newAdapter();

    protected abstract void setCurrentDP(DPoint point);

    protected abstract void openDetail(T item);

    protected abstract Class<T> itemType();

    /**
     * Puts the URL under intent_param and the title under INTENT_PARAM1, the keys initView reads
     * back.
     */
    static void actionStar(Context mContext, Class<?> cls, String url, String title) {
        Intent intent = new Intent(mContext, cls);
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
        mAdapter = newAdapter();
        // The adapter is attached before the permission request because the subclasses'
        // setCurrentDP reads it back from mRvData.
        mRvData.setAdapter(mAdapter);
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                setCurrentDP(NavigationUtil.getLastPoint(mContext));
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                // Without permission no location is set, but loading still starts below.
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
                openDetail(dataList.get(position));
            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();
        // Each call fetches the page given by the inherited page counter; itemType supplies the
        // element class passed to loadPage.
        loadPage(RetrofitApi.getService(NewMediaApi.class).getScenicList(loadUrl, page), itemType(), dataList, mAdapter);
    }
}
