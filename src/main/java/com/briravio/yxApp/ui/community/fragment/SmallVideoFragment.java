/*
 * Lists small videos in a two-column staggered grid, paging through ListFragment's loadPage, with
 * an optional header of category tags. Loading starts on the first lazyLoad. Each requestData call
 * loads the current page of videos, and a refresh also reloads the topic list that feeds both the
 * tags and the topics offered when posting. A RefreshMsgEvent with its refresh flag set triggers a
 * full refresh.
 */
package com.briravio.yxApp.ui.community.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.SpUtils;
import com.briravio.yxApp.R;
import com.briravio.yxApp.common.Constant;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.community.activity.BaoLiaoListActivity;
import com.briravio.yxApp.ui.community.activity.UploadVideoActivity;
import com.briravio.yxApp.ui.community.adapter.SmallVideoAdapter;
import com.briravio.yxApp.ui.community.bean.BaoLiaoListBean;
import com.briravio.yxApp.ui.community.bean.TopicListBean;
import com.briravio.yxApp.ui.home.bean.RefreshMsgEvent;
import com.briravio.yxApp.ui.login.LoginActivity;
import com.briravio.yxApp.ui.mine.bean.User;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 小视频列表：两列瀑布流，头部模式下显示小视频的分类标签，点标签进入该分类的小视频列表
 */
public class SmallVideoFragment extends ListFragment {
    /**
     * Bound once in initView to dataList, and loadPage is given both that list and this adapter.
     */
    private SmallVideoAdapter mAdapter;
    private List<BaoLiaoListBean.ContentBean.RslistBeanX> dataList = new ArrayList<>();
    private List<TopicListBean.ContentBean.SublistBeanX> topicList = new ArrayList<>();//发布视频时可选的话题
    private List<TopicListBean.ContentBean.SublistBeanX.SublistBean> tagList = new ArrayList<>();//小视频分类
    /**
     * Inflated only when isShowHead is true and null otherwise, and initTag is reached only under
     * that flag.
     */
    private TagFlowLayout tagFlowLayout;
    private boolean isShowHead = false;
    private String identiFlag = "";//分类标识

    /**
     * Create the fragment through this method: initView reads both values back from the arguments
     * Bundle under these same keys.
     */
    public static SmallVideoFragment newInstance(boolean isShowHead, String identiFlag) {
        SmallVideoFragment fragment = new SmallVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_param", isShowHead);
        bundle.putString(Constant.INTENT_PARAM1, identiFlag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        isShowHead = getArguments().getBoolean("intent_param");
        identiFlag = getArguments().getString(Constant.INTENT_PARAM1);
        // Two vertical columns where items keep their own heights instead of lining up in rows.
        mRvData.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new SmallVideoAdapter(mContext, dataList);
        mRvData.setAdapter(mAdapter);
        setFabVisible(true);
        if (isShowHead) {
            View head = LayoutInflater.from(mContext).inflate(R.layout.head_small_video_layout, mRvData, false);
            tagFlowLayout = head.findViewById(R.id.flowlayout);
            // The header is added through the adapter, so it scrolls with the videos. Its tags are
            // filled later, when the topic list arrives.
            mAdapter.setHeaderView(head);
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        fabOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved user_info bean is read on every tap, and topicList may still be empty
                // if the topic request has not returned yet.
                User user = SpUtils.getBean("user_info", User.class);
                if (user != null) {
                    UploadVideoActivity.actionStar(mContext, topicList);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // isLoaded keeps later visibility calls from reloading, and the loading view is shown only
        // for this first request.
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }

    @Override
    protected void requestData() {
        super.requestData();
        // Topics are refetched only when isRefresh is set, so loading further pages requests only
        // the video list.
        if (isRefresh) {
            getTopicList();
        }
        getDataList();
    }

    /**
     * 话题列表：发布视频时选话题，头部显示本分类的子分类
     */
    private void getTopicList() {
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getTopicList();
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                TopicListBean topicListBean = JSON.parseObject(JSON.toJSONString(object), TopicListBean.class);
                if (topicListBean.getContent() == null || topicListBean.getContent().isEmpty()) {
                    return;
                }
                // Old topics are cleared before the new ones are added, so repeated refreshes do
                // not stack duplicates.
                topicList.clear();
                topicList.addAll(topicListBean.getContent().get(0).getSublist());
                if (isShowHead) {
                    tagList.clear();
                    for (TopicListBean.ContentBean.SublistBeanX topic : topicList) {
                        // Every topic whose identifier equals identiFlag adds its children, and
                        // topics without children are skipped. Two matching topics would give one
                        // combined tag list.
                        if (identiFlag.equals(topic.getIdentifier()) && topic.getSublist() != null) {
                            tagList.addAll(topic.getSublist());
                        }
                    }
                    initTag();
                }
            }
        });
    }

    private void initTag() {
        // A new TagAdapter is set on each call, so the tags are rebuilt from the current tagList
        // after every topic refresh.
        tagFlowLayout.setAdapter(new TagAdapter<TopicListBean.ContentBean.SublistBeanX.SublistBean>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, TopicListBean.ContentBean.SublistBeanX.SublistBean bean) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv, tagFlowLayout, false);
                // The dimension is already in pixels, so it is applied with COMPLEX_UNIT_PX to
                // avoid scaling it a second time.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_16));
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.themeRed));
                tv.setText(bean.getTitle());
                tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.cate_tag_bg));
                return tv;
            }
        });
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Opens the chosen child category, using the tag's title and identifier.
                BaoLiaoListActivity.actionStart(mContext, tagList.get(position).getTitle(), tagList.get(position).getIdentifier(), 1);
                return true;
            }
        });
    }

    /**
     * 加载小视频列表
     */
    private void getDataList() {
        User user = SpUtils.getBean("user_info", User.class);
        // Without a saved user, the request still goes out with an empty user id.
        String userId = "";
        if (user != null) {
            userId = user.getUser_id();
        }
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getPaikeCategoryList(identiFlag, page, userId);
        loadPage(presenter, BaoLiaoListBean.ContentBean.RslistBeanX.class, dataList, mAdapter);
    }

    @Override
    protected void refreshViews(Object event) {
        super.refreshViews(event);
        // The mLoading check skips the refresh while the loading view is not set yet.
        if (event instanceof RefreshMsgEvent && ((RefreshMsgEvent) event).isRefresh() && mLoading != null) {
            refresh();
        }
    }
}
