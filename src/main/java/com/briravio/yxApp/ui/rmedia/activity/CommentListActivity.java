/*
 * Shows the comments of one news item as a paged list. actionStar packs the NewsBean into the
 * "intent_param" extra and starts the screen. initView reads the bean back, builds the row adapter
 * over dataList, shows the loading state and makes the first request. requestData builds the
 * comment-list call for that news id and the base class's current page, then hands the call,
 * dataList and the adapter to the base class's loadPage.
 */
package com.briravio.yxApp.ui.rmedia.activity;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.base.ListActivity;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.yxApp.R;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.home.bean.NewsBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 评论列表：一条新闻的评论，按页从服务器取
 */
public class CommentListActivity extends ListActivity {

    /**
     * The news item whose comments are listed; its id goes into every request, so it must be read
     * before the first requestData.
     */
    private NewsBean newsBean;
    /**
     * The same list object backs mAdapter and is passed to loadPage, so both work on one list.
     */
    private List<JSONObject> dataList = new ArrayList<>();
    private BaseQuickAdapter<JSONObject, BaseViewHolder> mAdapter;

    public static void actionStar(Context context, NewsBean newsBean) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra("intent_param", newsBean);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    public void initView() {
        super.initView();
        // The key must match the one actionStar writes.
        newsBean = (NewsBean) getIntent().getSerializableExtra("intent_param");
        mTopBar.setTitle("评论").setWhiteModel(true);
        StatusBarUtil.setLightMode(this);
        mAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_comment_layout, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                helper.setText(R.id.tv_name, item.getString("alias"));
                helper.setText(R.id.tv_content, item.getString("content"));
                // dateline is text holding seconds and is scaled by 1000 before getChatTime, e.g.
                // "1600000000" becomes 1600000000000; a non-numeric value would make
                // Long.parseLong throw.
                if (!StringUtils.isEmpty(item.getString("dateline"))) {
                    helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(item.getString("dateline")) * 1000));
                }
                imageLoader.displayImage(item.getString("avatar"), R.mipmap.icon_default_head, helper.getView(R.id.iv_head));
            }
        };
        mRvData.setAdapter(mAdapter);
        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void requestData() {
        // The base step runs first, and page is read after it.
        super.requestData();
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).getCommentList(newsBean.getNewsId(), page);
        loadPage(call, JSONObject.class, dataList, mAdapter);
    }
}
