/*
 * Shows one forum section: a row of sub-tags, a header banner, an activity banner, a recommended
 * list and a paged main list. getDataList requests one page for identiFlag; a refresh response
 * clears both lists and refills banners and recommendations, while every response appends its rows
 * to the main list. page, totalPage and isRefresh are shared between the refresh/load-more
 * listener and the request callbacks. Row clicks lead to share, comment or like requests, and a
 * successful like reloads from page 1.
 */
package com.briravio.yxApp.ui.community.activity;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.yxApp.R;
import com.briravio.yxApp.common.Constant;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.community.adapter.BaoLiaoAdapter;
import com.briravio.yxApp.ui.community.adapter.ForumBannerViewHolder;
import com.briravio.yxApp.ui.community.bean.BaoLiaoListBean;
import com.briravio.yxApp.ui.community.bean.ForumBannerBean;
import com.briravio.yxApp.ui.community.bean.TopicListBean;
import com.briravio.yxApp.ui.community.fragment.GogoTalkFragment;
import com.briravio.yxApp.ui.home.bean.RefreshMsgEvent;
import com.briravio.yxApp.ui.login.LoginActivity;
import com.briravio.yxApp.ui.mine.bean.User;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shehuan.nicedialog.NiceDialog;
import com.umeng.socialize.UMShareAPI;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 论坛二级列表
 */
public class ForumListActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topBar;
    @BindView(R.id.ad)
    MZBannerView ad;
    @BindView(R.id.banner)
    MZBannerView bannerView;
    @BindView(R.id.flowlayout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.rv_list)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    //布多丽列表
    private List<BaoLiaoListBean.ContentBean.RslistBeanX> rvList = new ArrayList<>();
    //推荐列表
    private List<BaoLiaoListBean.ContentBean.RslistBeanX> rvRecommendList = new ArrayList<>();
    private String identiFlag;
    private BaoLiaoAdapter rvRecommendAdapter, rvAdapter;
    /**
     * One dialog instance is reused for every comment box opened from either list.
     */
    private NiceDialog niceDialog = new NiceDialog();
    private List<TopicListBean.ContentBean.SublistBeanX.SublistBean> tagList;
    //分页
    private boolean isRefresh = true;
    /**
     * One-based; overwritten by the server's "pageid" on each successful response.
     */
    private int page = 1;
    /**
     * Filled from content.total and compared with page as a page count before any load-more
     * request.
     */
    private int totalPage = 0;

    /**
     * Title goes under "intent_param" and the identifier and tags under the shared constants; the
     * tag list must be Serializable for the cast to succeed.
     */
    public static void actionStart(Context context, String title, String identifier, List<TopicListBean.ContentBean.SublistBeanX.SublistBean> tags) {
        Intent intent = new Intent(context, ForumListActivity.class);
        intent.putExtra("intent_param", title);
        intent.putExtra(Constant.INTENT_PARAM1, identifier);
        intent.putExtra(Constant.INTENT_PARAM2, (Serializable) tags);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum_list;
    }

    @Override
    protected void initView() {
        super.initView();
        String title = getIntent().getStringExtra("intent_param");
        identiFlag = getIntent().getStringExtra(Constant.INTENT_PARAM1);
        // Unchecked cast; null when no tags were passed, in which case initTag builds nothing.
        tagList = (List<TopicListBean.ContentBean.SublistBeanX.SublistBean>) getIntent().getSerializableExtra(Constant.INTENT_PARAM2);
        topBar.setTitle(title);

        initTag();
        bannerView.setIndicatorVisible(false);
        ad.setIndicatorVisible(false);

        rvRecommend.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
        rvRecommend.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rvRecommend.setHasFixedSize(true);
        rvRecommend.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);

        // Each adapter holds the same list instance that getDataList later clears and refills, so
        // a notifyDataSetChanged call is enough to update it.
        rvRecommendAdapter = new BaoLiaoAdapter(mContext, rvRecommendList);
        rvAdapter = new BaoLiaoAdapter(mContext, rvList);
        rvRecommend.setAdapter(rvRecommendAdapter);
        rv.setAdapter(rvAdapter);

        wrap(R.id.rl);

        // The first load is a refresh because isRefresh starts true and page starts at 1.
        mLoading.showLoading();
        getDataList();

    }

    @Override
    protected void initClick() {
        super.initClick();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                page += 1;
                // Example: with totalPage 3 and page 3, load-more makes page 4, which exceeds 3,
                // so a toast is shown, no-more-data is set and no request is made.
                if (page > totalPage) {
                    ToastUtils.showToast(R.string.no_more_data);
                    refreshLayout.setNoMoreData(true);
                    finishRefresh(isRefresh);
                    return;
                }
                getDataList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1; the response then clears both lists before
                // adding rows.
                isRefresh = true;
                page = 1;
                getDataList();
            }
        });
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoading.showLoading();
                // Retry from the error view always restarts at page 1.
                refresh();
            }
        });
        // Both lists share one click handler, each bound to its own list so positions index the
        // right rows.
        wireClicks(rvRecommendAdapter, rvRecommendList);
        wireClicks(rvAdapter, rvList);
    }

    //行内分享、评论、点赞/取消点赞，评论和点赞未登录去登录
    private void wireClicks(BaoLiaoAdapter adapter, final List<BaoLiaoListBean.ContentBean.RslistBeanX> list) {
        adapter.setItemClick(new BaoLiaoAdapter.ItemClick() {
            @Override
            public void click(int position, int type) {
                // The stored user is read at click time, so logging in between clicks takes effect
                // at once.
                User user = SpUtils.getBean("user_info", User.class);
                final BaoLiaoListBean.ContentBean.RslistBeanX row = list.get(position);
                // Type 0 shares without needing a login; every other type sends a guest to
                // LoginActivity; type 1 opens the comment box and any other type toggles the like.
                if (type == 0) {
                    GogoTalkFragment.toShare(ForumListActivity.this, row.getShareUrl(), row.getThumb(), row.getTitle(), "");
                } else if (user == null) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else if (type == 1) {
                    GogoTalkFragment.showCommentDialog(ForumListActivity.this, getSupportFragmentManager(), niceDialog, "评论", new GogoTalkFragment.CommentSender() {
                        @Override
                        public void send(String content) {
                            sumitComment(row.getId(), null, content);
                        }
                    });
                } else {
                    // A non-zero praiseid is taken as already liked, so the call becomes a cancel;
                    // otherwise it is a new like.
                    clickZan(row.getId(), row.getPraiseid() != 0, user.getUser_id());
                }
            }

            @Override
            public void childCommentClick(int position, int childPosition) {
            }
        });
    }

    //显示二级标签
    private void initTag() {
        // With a null or empty tag list the flow layout gets no adapter and stays empty.
        if (tagList != null && !tagList.isEmpty()) {

            tagFlowLayout.setAdapter(new TagAdapter<TopicListBean.ContentBean.SublistBeanX.SublistBean>(tagList) {
                @Override
                public View getView(FlowLayout parent, final int position, TopicListBean.ContentBean.SublistBeanX.SublistBean tag) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                            tagFlowLayout, false);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(R.dimen.sp_16));
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.themeRed));
                    tv.setText(tag.getTitle());
                    tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.cate_tag_bg));

                    return tv;
                }
            });
            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Tapping a tag only shows its title as a toast; returning true consumes the
                    // click.
                    ToastUtils.showToast(tagList.get(position).getTitle());
                    return true;
                }
            });
        }

    }

    //获取列表
    public void getDataList() {
        // A guest sends an empty user id rather than skipping the request.
        User user = SpUtils.getBean("user_info", User.class);
        String userId = "";
        if (user != null) {
            userId = user.getUser_id();
        }
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getPaikeCategoryList(identiFlag,
                page, userId);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject jsonObject) {
                LogUtils.d(jsonObject);
                mLoading.showContent();
                finishRefresh(isRefresh);
                JSONObject content = jsonObject.getJSONObject("content");
                //列表
                totalPage = content.getInteger("total");
                page = Integer.parseInt(content.getString("pageid"));
                List<BaoLiaoListBean.ContentBean.RslistBeanX>
                        list = JSON.parseArray(content.getString("rslist"), BaoLiaoListBean.ContentBean.RslistBeanX.class);

                // Only a refresh response resets both lists and reads the first-page extras; a
                // load-more response just appends rows.
                if (isRefresh) {
                    rvList.clear();
                    rvRecommendList.clear();
                    //推荐 广告位内容在第一页
                    List<BaoLiaoListBean.ContentBean.RslistBeanX>
                            tuijainsList = JSON.parseArray(jsonObject.getString("tuijains_list"), BaoLiaoListBean.ContentBean.RslistBeanX.class);

                    //头部图片
                    List<ForumBannerBean> bannerList = JSON.parseArray(jsonObject.getString("hdpaike"), ForumBannerBean.class);
                    //活动广告位
                    List<ForumBannerBean> adbannerList = JSON.parseArray(jsonObject.getString("lthdList"), ForumBannerBean.class);
                    // A missing or empty banner list hides that banner instead of leaving the
                    // earlier pages showing.
                    if (bannerList != null && !bannerList.isEmpty()) {
                        bannerView.setPages(bannerList, new MZHolderCreator<ForumBannerViewHolder>() {
                            @Override
                            public ForumBannerViewHolder createViewHolder() {
                                return new ForumBannerViewHolder(true);
                            }
                        });
                        bannerView.setVisibility(View.VISIBLE);
                        bannerView.start();
                    } else {
                        bannerView.setVisibility(View.GONE);
                    }
                    if (adbannerList != null && !adbannerList.isEmpty()) {
                        ad.setPages(adbannerList, new MZHolderCreator<ForumBannerViewHolder>() {
                            @Override
                            public ForumBannerViewHolder createViewHolder() {
                                return new ForumBannerViewHolder(false);
                            }
                        });
                        ad.setVisibility(View.VISIBLE);
                        ad.start();
                    } else {
                        ad.setVisibility(View.GONE);
                    }
                    // A null recommendation list leaves the cleared list empty, and the adapter is
                    // still notified so old rows disappear.
                    if (tuijainsList != null) {
                        rvRecommendList.addAll(tuijainsList);
                    }
                    rvRecommendAdapter.notifyDataSetChanged();
                }
                // Rows are appended after any clearing above, so a refresh shows exactly this page
                // and a load-more adds to what is shown.
                if (list != null) {
                    rvList.addAll(list);
                }
                rvAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                 finishRefresh(isRefresh);
                // A failed load-more rolls the page back, for example from 3 to 2, so the next
                // attempt asks for page 3 again.
                if (!isRefresh) page--;
                // The error view replaces the lists only when nothing is shown; otherwise the old
                // rows stay visible after a failed request.
                if (rvRecommendList.isEmpty() && rvList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }

    private void finishRefresh(boolean isRefresh) {
        // Stops whichever indicator started the request: the pull-to-refresh header or the
        // load-more footer.
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Used after a like, a retry and a refresh event; it always reloads from page 1 and so clears
     * both lists on success.
     */
    public void refresh() {
        isRefresh = true;
        page = 1;
        getDataList();
    }

    /**
     * 评论
     */
    private void sumitComment(String id, String pid, String content) {
        showLoadingDialog();
        User user = SpUtils.getBean("user_info", User.class);
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).
                sumitComment(user != null ? user.getUser_id() : "", id, content, pid);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                // Success only toasts the server message; unlike a like, a comment does not reload
                // the list.
                ToastUtils.showToast(object.getString("content"));
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }

        });
    }

    /**
     * 点赞或取消点赞，成功后刷新列表
     */
    private void clickZan(String tid, boolean cancel, String userId) {
        showLoadingDialog();
        Call<JSONObject> presenter;
        if (cancel) {
            presenter = RetrofitApi.getService(NewMediaApi.class).cancelZan(tid, userId);
        } else {
            presenter = RetrofitApi.getService(NewMediaApi.class).clickZan(tid, userId);
        }
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                ToastUtils.showToast(object.getString("content"));
                // Reloading from page 1 is what updates the like state shown on the row.
                refresh();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }

        });
    }

    @Override
    protected void refreshViews(Object event) {
        super.refreshViews(event);
        if (event instanceof RefreshMsgEvent) {
            // This local value shadows the isRefresh field; only a true flag triggers a reload,
            // and a null mLoading skips it.
            boolean isRefresh = ((RefreshMsgEvent) event).isRefresh();
            if (isRefresh && mLoading != null) {
                refresh();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The share API instance bound to this activity is released before the base class tears
        // down.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }
}
