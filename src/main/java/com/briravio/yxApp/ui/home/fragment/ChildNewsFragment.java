/*
 * Shows one channel's news. lazyLoad starts requestData once, and each response sets page and
 * totalPage, rebuilds data on a refresh or appends to it on a load-more, then redraws mAdapter. A
 * refresh also rebuilds the list header through showBanner, so the banner comes first, then the
 * column grid row, then the news. The banner rotates only while it is a header and the fragment is
 * resumed. newsType is static so FocusFragment picks row kinds the same way.
 */
package com.briravio.yxApp.ui.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.yxApp.R;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.home.adapter.BannerPaddingViewHolder;
import com.briravio.yxApp.ui.home.adapter.HomeNewAdapter;
import com.briravio.yxApp.ui.home.bean.HomeNewBean;
import com.briravio.yxApp.ui.home.bean.HomeNewEntity;
import com.briravio.yxApp.ui.home.bean.NewslistBean;
import com.briravio.yxApp.ui.mine.bean.User;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 频道新闻：第一页带轮播图（列表头）和栏目宫格，之后按页追加新闻，可下拉刷新
 */
public class ChildNewsFragment extends ListFragment {
    /**
     * The adapter holds this same list, so rows change in place and notifyDataSetChanged then
     * redraws them.
     */
    private List<HomeNewEntity> data = new ArrayList<>();
    private HomeNewAdapter mAdapter;
    private MZBannerView<HomeNewBean.HdsListBean> mBanner;
    private String datalinker;

    public static ChildNewsFragment newInstance(String datalinker) {
        ChildNewsFragment fragment = new ChildNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent_param", datalinker);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Arguments come only from newInstance; without them getArguments() returns null and this
        // line throws.
        datalinker = getArguments().getString("intent_param");
        mAdapter = new HomeNewAdapter(mContext, data);
        mRvData.setAdapter(mAdapter);
        // Inflated against mRvData without attaching, so it gets RecyclerView layout params but
        // appears only once showBanner adds it as a header.
        mBanner = (MZBannerView<HomeNewBean.HdsListBean>) LayoutInflater.from(mContext).inflate(R.layout.home_banner_layout, mRvData, false);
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
                // The server's page number replaces the local counter, and its total becomes
                // totalPage for the base class.
                page = bean.getPageid();
                totalPage = bean.getTotal();
                // A refresh empties data first, so repeated pull-downs never stack rows; the
                // column grid row then lands at index 0, ahead of the news.
                if (isRefresh) {
                    data.clear();
                    showBanner(bean.getHds_list());
                    if (bean.getNewxmlb_list_arr() != null && !bean.getNewxmlb_list_arr().isEmpty()) {
                        data.add(new HomeNewEntity(1, bean.getNewxmlb_list_arr(), null, null));
                    }
                }
                if (bean.getNewslist() != null) {
                    for (NewslistBean news : bean.getNewslist()) {
                        data.add(new HomeNewEntity(newsType(news), null, news, null));
                    }
                }
                // The empty view needs both no rows and no header: a refresh that returns three
                // banners but no grid and no news keeps the banner on screen.
                if (data.isEmpty() && mAdapter.getHeaderLayoutCount() == 0) {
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
                // Only a failed load-more moves page back by one; a failed refresh keeps page and
                // shows the error view only if nothing is listed.
                if (!isRefresh) page--;
                if (data.isEmpty() && isRefresh) {
                    mLoading.showError();
                }
            }
        });
    }

    /**
     * 与搜索、浏览历史相同：图集6，视频2，有缩略图3，多图4，其余5
     */
    static int newsType(NewslistBean news) {
        // Order decides overlaps: atlasif "1" with a video still gives 6, an empty video with a
        // thumb gives 3, and a single picture without a thumb falls through to 5 because 4 needs
        // more than one.
        if (!StringUtils.isEmpty(news.getAtlasif()) && "1".equals(news.getAtlasif())) {
            return 6;
        } else if (!TextUtils.isEmpty(news.getVideo())) {
            return 2;
        } else if (!TextUtils.isEmpty(news.getThumb())) {
            return 3;
        } else if (news.getPictures() != null && news.getPictures().size() > 1) {
            return 4;
        }
        return 5;
    }

    private void showBanner(List<HomeNewBean.HdsListBean> banners) {
        // Header and rotation are cleared before the check, so a refresh with no banners leaves no
        // header and nothing rotating.
        mAdapter.removeAllHeaderView();
        mBanner.pause();
        if (banners == null || banners.isEmpty()) {
            return;
        }
        mBanner.setPages(banners, new MZHolderCreator<BannerPaddingViewHolder>() {
            @Override
            public BannerPaddingViewHolder createViewHolder() {
                return new BannerPaddingViewHolder();
            }
        });
        mAdapter.addHeaderView(mBanner);
        mBanner.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBanner != null) mBanner.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mBanner is null before initView; the header check keeps a channel without banners from
        // rotating one that is not on screen.
        if (mBanner != null && mAdapter.getHeaderLayoutCount() > 0) mBanner.start();
    }
}
