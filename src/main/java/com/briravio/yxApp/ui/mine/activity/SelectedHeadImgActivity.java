/*
 * Lets the user pick an avatar from a set of pictures sent by the server, shown in a three-column
 * grid, and hands the chosen picture's thumb back to the calling screen. initView fills paramMap
 * with the fixed query values and starts loading. requestData sends that map through the generic
 * baseQuest call, with pageid updated from page, and reads content.total, content.pageid and
 * content.rslist from the reply. A tap on an item's iv_selected view sets RESULT_OK with the thumb
 * under "intent_param" and closes the screen, so callers start it for a result.
 */
package com.briravio.yxApp.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.yxApp.R;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.mine.adapter.SelectedPhotoAdapter;
import com.briravio.yxApp.ui.mine.bean.PhotoListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 选择头像
 */
public class SelectedHeadImgActivity extends ListActivity {

    private SelectedPhotoAdapter mAdapter;
    /**
     * Backs the grid. The click handler looks items up by adapter position, so this list must
     * match what the adapter shows.
     */
    private List<PhotoListBean> photoList = new ArrayList<>();

    /**
     * Reused for every request, so values put here carry over between calls.
     */
    private Map<String, Object> paramMap = new HashMap<>();


    @Override
    public void initView() {
        super.initView();
        mTopBar.setTitle("选择头像").setWhiteModel(true);
        StatusBarUtil.setLightMode(this);
        mAdapter = new SelectedPhotoAdapter(mContext, photoList);
        GridLayoutManager layout = new GridLayoutManager(mContext, 3);
        mRvData.setLayoutManager(layout);
        mRvData.setAdapter(mAdapter);
        // The fixed request parameters are set once here; requestData sets pageid from page on
        // each request.
        paramMap.put("id", "touxiangxuanze");
        // Asks for up to 100 pictures per page.
        paramMap.put("psize", 100);
        paramMap.put("pageid", page);
        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initClick() {
        super.initClick();

        // The error view's retry button starts a full refresh rather than repeating the last page.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the selection mark react; other child views are ignored. The mark
                // changes to the selected icon just before the result is set and the screen
                // finishes.
                if (view.getId() == R.id.iv_selected) {
                    ((ImageView) view).setImageResource(R.mipmap.icon_selected);
                    Intent intent = new Intent();
                    intent.putExtra("intent_param", photoList.get(position).getThumb());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void requestData() {
        // Must be set again on each request, because page changes between requests while the map
        // still holds the old value.
        paramMap.put("pageid", page);
        Call<JSONObject> quest = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        quest.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                mLoading.showContent();
                onRefreshAndLoadComplete();
                JSONObject contentObject = object.getJSONObject("content");
                // getIntValue gives 0 for a missing key, so a reply without total or pageid sets
                // these counters to 0.
                totalPage = contentObject.getIntValue("total");
                page = contentObject.getIntValue("pageid");

                List<PhotoListBean> list = JSON.parseArray(contentObject.getString("rslist"), PhotoListBean.class);
                if (isRefresh) {
                    photoList.clear();
                }
                // parseArray gives null when rslist is absent, so a missing array and an empty
                // array both add nothing.
                if (list != null && !list.isEmpty()) {
                    photoList.addAll(list);
                }

                if (photoList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                onRefreshAndLoadComplete();
                // A failed load-more moves page back by one, and the error view shows only when no
                // pictures are listed.
                if (!isRefresh) page--;
                if (photoList.isEmpty())
                    mLoading.showError();
            }
        });
    }
}
