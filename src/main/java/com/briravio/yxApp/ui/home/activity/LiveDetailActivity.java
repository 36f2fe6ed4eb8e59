/*
 * Plays one live stream passed in the intent and lists recommended videos below it. initView
 * unpacks the serialized item, shows its thumbnail in the player, sets the stream address as the
 * player source, builds the adapter over recommendList and starts getRecommendList. initClick
 * relies on that adapter already existing. recommendList is shared by the adapter, the network
 * callback and the click handler, while onStop and onBackPressed work with the Jzvd player's
 * global state.
 */
package com.briravio.yxApp.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.widget.MyJzvd;
import com.briravio.common.widget.TopBar;
import com.briravio.yxApp.R;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.home.adapter.RecommendAdapter;
import com.briravio.yxApp.ui.home.bean.NewsBean;
import com.briravio.yxApp.ui.home.bean.ScenicLiveListBean;
import com.briravio.yxApp.ui.rmedia.activity.TvDetailsActivity;
import com.briravio.yxApp.ui.rmedia.bean.RecommendVideoListBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 直播详情：播放一路直播，下面是推荐视频，点击打开视频详情
 */
public class LiveDetailActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.video_player)
    MyJzvd videoPlayer;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private RecommendAdapter mAdapter;
    /**
     * Owned by this activity; the adapter, the response callback and the click handler all use
     * this one instance.
     */
    private List<RecommendVideoListBean.ContentBean> recommendList = new ArrayList<>();

    public static void actionStar(Context mContext, ScenicLiveListBean.ContentBean.RslistBean itemBean) {
        Intent intent = new Intent(mContext, LiveDetailActivity.class);
        intent.putExtra("intent_param", itemBean);
        ActivityUtils.startActivity(mContext, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setLightMode(this);
        // Reads back the object that actionStar stored under intent_param, so callers must start
        // this screen through actionStar.
        ScenicLiveListBean.ContentBean.RslistBean bean = (ScenicLiveListBean.ContentBean.RslistBean) getIntent().getSerializableExtra("intent_param");
        mTopBar.setTitle(bean.getTitle()).hideSpace();
        imageLoader.displayImage(bean.getThumb(), videoPlayer.thumbImageView);
        videoPlayer.setUp(new JZDataSource(bean.getLiveurl(), ""), 0);
        mAdapter = new RecommendAdapter(mContext, recommendList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);
        getRecommendList();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecommendVideoListBean.ContentBean bean = recommendList.get(position);
                // Rebuilds the tapped item as a NewsBean field by field, with an empty string in
                // the sixth slot. The whole recommendList is passed along with it to the detail
                // screen.
                NewsBean newsBean = new NewsBean(bean.getId(), bean.getTitle(), bean.getDateline(), bean.getSource(), bean.getThumb(), "",
                        bean.getShare(), bean.getVideo(), bean.getHits(), bean.getNote());
                TvDetailsActivity.actionStar(mContext, newsBean, recommendList);
            }
        });
    }

    private void getRecommendList() {
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getRecommendList();
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                // Round-trips the response through a JSON string so fastjson can bind it to
                // RecommendVideoListBean.
                RecommendVideoListBean bean = JSON.parseObject(JSON.toJSONString(object), RecommendVideoListBean.class);
                // Clearing first keeps repeated loads from duplicating entries; a null content
                // leaves the list empty, and notifyDataSetChanged runs in both cases.
                recommendList.clear();
                if (bean.getContent() != null) {
                    recommendList.addAll(bean.getContent());
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases every Jzvd player once the screen is hidden, so the stream does not keep
        // playing in the background.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, for example by leaving full screen, the
        // activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
