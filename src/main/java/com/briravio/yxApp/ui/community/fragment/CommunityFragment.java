/*
 * Hosts the community tab: a ViewPager with a talk page and a small-video page, two text tabs kept
 * in step with it, and a forum button. Tab taps only move the pager, and the page-change listener
 * then updates the highlight, so taps and swipes both reach selectTab through one path. The forum
 * button fetches the topic list on every tap and opens the forum list for the matching topic.
 */
package com.briravio.yxApp.ui.community.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseFragmentPagerAdapter;
import com.briravio.common.base.LazyLoadFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.yxApp.R;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.community.activity.ForumListActivity;
import com.briravio.yxApp.ui.community.bean.TopicListBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 社区：GoGo说（话题与推荐）和小视频两页，右侧进入论坛
 */
public class CommunityFragment extends LazyLoadFragment {
    @BindView(R.id.tv_talk)
    TextView tvTalk;
    @BindView(R.id.tv_small_video)
    TextView tvSmallVideo;
    @BindView(R.id.tv_forum)
    TextView tvForum;
    @BindView(R.id.vp_community)
    ViewPager viewPager;
    /**
     * Page order fixes the tab indexes: 0 is GogoTalkFragment and 1 is SmallVideoFragment,
     * matching the setCurrentItem calls and selectTab.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int setContentView() {
        return R.layout.fragment_community;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mFragments.add(GogoTalkFragment.newInstance(true, "xinwenbaoliao"));
        mFragments.add(SmallVideoFragment.newInstance(true, "xiaoshipin"));
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), mFragments));
        // onPageSelected does not fire for the page shown first, so the first tab is highlighted
        // by hand.
        selectTab(0);
    }

    @Override
    protected void initClick() {
        super.initClick();
        tvTalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        tvSmallVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        tvForum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openForum();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    /**
     * 论坛二级列表：取话题中的论坛（guyiluntan），带上它的分类标签
     */
    private void openForum() {
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getTopicList();
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                // The response is turned back into a JSON string and parsed again to bind it to
                // TopicListBean.
                TopicListBean topicListBean = JSON.parseObject(JSON.toJSONString(object), TopicListBean.class);
                if (topicListBean.getContent() == null || topicListBean.getContent().isEmpty()) {
                    return;
                }
                // Only the first group is searched. Every topic whose identifier equals guyiluntan
                // opens ForumListActivity with its title, identifier and child topics, and with no
                // match the tap does nothing.
                for (TopicListBean.ContentBean.SublistBeanX topic : topicListBean.getContent().get(0).getSublist()) {
                    if ("guyiluntan".equals(topic.getIdentifier())) {
                        ForumListActivity.actionStart(mContext, topic.getTitle(), topic.getIdentifier(), topic.getSublist());
                    }
                }
            }
        });
    }

    private void selectTab(int position) {
        tvTalk.setSelected(position == 0);
        tvSmallVideo.setSelected(position == 1);
    }

    /**
     * Nothing to load here, since the pages are created in initView.
     */
    @Override
    public void lazyLoad() {

    }
}
