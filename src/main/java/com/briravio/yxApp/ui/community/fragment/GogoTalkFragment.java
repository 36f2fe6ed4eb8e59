/*
 * Shows a paged list of posts in one of three modes chosen by the fragment arguments: with a
 * horizontal topic header (isShowHead), with a forum header of banners, tags and a recommended
 * list (isForum), or as a plain category list. initView reads the arguments and builds the
 * adapters and headers, and initClick wires the clicks on them. lazyLoad and requestData pick the
 * backend call, and each Retrofit callback parses the JSONObject with fastjson into beans, fills
 * dataList and updates page and totalPage. Item clicks lead to sharing, a reused bottom comment
 * dialog, or a praise toggle whose success triggers refresh(). The static toShare and
 * showCommentDialog need no instance of this fragment.
 */
package com.briravio.yxApp.ui.community.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListFragment;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SoftKeyboardUtil;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.yxApp.R;
import com.briravio.yxApp.common.Constant;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.community.activity.BaoLiaoListActivity;
import com.briravio.yxApp.ui.community.activity.UploadPaiKeActivity;
import com.briravio.yxApp.ui.community.adapter.BaoLiaoAdapter;
import com.briravio.yxApp.ui.community.adapter.ForumBannerViewHolder;
import com.briravio.yxApp.ui.community.adapter.TopicAdapter;
import com.briravio.yxApp.ui.community.bean.BaoLiaoListBean;
import com.briravio.yxApp.ui.community.bean.ForumBannerBean;
import com.briravio.yxApp.ui.community.bean.TopicListBean;
import com.briravio.yxApp.ui.home.bean.RefreshMsgEvent;
import com.briravio.yxApp.ui.login.LoginActivity;
import com.briravio.yxApp.ui.mine.bean.User;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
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
 * mRvData, mLoading, page, totalPage, isRefresh and isLoaded are not declared here, so they come
 * from ListFragment, which drives paging and refresh through requestData.
 */
public class GogoTalkFragment extends ListFragment {
    private BaoLiaoAdapter mAdapter;
    /**
     * Backing list of mAdapter, held by reference. Click positions index straight into it, so it
     * must stay in step with what the adapter shows; refresh clears it and load-more appends to
     * it.
     */
    private List<BaoLiaoListBean.ContentBean.RslistBeanX> dataList = new ArrayList<>();
    private TopicAdapter topicAdapter;
    /**
     * Filled from the first content entry of the topic response; the FAB also passes this list to
     * UploadPaiKeActivity.
     */
    private List<TopicListBean.ContentBean.SublistBeanX> topicList = new ArrayList<>();
    /**
     * One dialog instance is reused for every comment and reply. It is dismissed and nulled in
     * onDestroyView.
     */
    private NiceDialog nicedialog;
    private RecyclerView rvHeadTopic;
    /**
     * The default true is always overwritten from the arguments in initView.
     */
    private boolean isShowHead = true;
    private String identiFlag = "";//分类标识
    private boolean isForum = false;//是否为论坛 默认不是
    /**
     * Backs recommendAdapter in the forum header and is rebuilt by setHeadViewData on each
     * refresh.
     */
    private List<BaoLiaoListBean.ContentBean.RslistBeanX> recommendList = new ArrayList<>();
    private BaoLiaoAdapter recommendAdapter;//论坛推荐list适配器
    private MZBannerView bannerView;//轮播图
    private TagFlowLayout tagFlowLayout;//分类标签
    private RecyclerView rvRecommend;//精彩推荐数据
    private MZBannerView ad;//论坛广告轮播
    /**
     * Comes from the arguments and feeds the forum TagFlowLayout; initTag leaves the layout
     * without an adapter when this is null or empty.
     */
    private List<TopicListBean.ContentBean.SublistBeanX.SublistBean> tagList;//分类标题栏集合

    /**
     * Short form for non-forum pages: isForum false and an empty tag list.
     */
    public static GogoTalkFragment newInstance(boolean isShowHead, String identiFlag) {
        return newInstance(isShowHead, identiFlag, false, new ArrayList<>());
    }

    /**
     * The list is cast to Serializable so a Bundle can hold it. A List type that does not
     * implement Serializable throws ClassCastException here; ArrayList does implement it.
     */
    public static GogoTalkFragment newInstance(boolean isShowHead, String identiFlag, boolean isForum, List<TopicListBean.ContentBean.SublistBeanX.SublistBean> tagList) {
        GogoTalkFragment gogoTalkFragment = new GogoTalkFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_param", isShowHead);
        bundle.putString(Constant.INTENT_PARAM1, identiFlag);
        bundle.putBoolean(Constant.INTENT_PARAM3, isForum);
        bundle.putSerializable(Constant.INTENT_PARAM2, (Serializable) tagList);
        gogoTalkFragment.setArguments(bundle);
        return gogoTalkFragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        nicedialog = new NiceDialog();
        // getArguments() is null when no arguments were set, so the fragment must be created
        // through newInstance.
        isShowHead = getArguments().getBoolean("intent_param");
        identiFlag = getArguments().getString(Constant.INTENT_PARAM1);
        // The explicit default false applies when the key is absent.
        isForum = getArguments().getBoolean(Constant.INTENT_PARAM3, false);
        tagList = (List<TopicListBean.ContentBean.SublistBeanX.SublistBean>) getArguments().getSerializable(Constant.INTENT_PARAM2);
        mRvData.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaoLiaoAdapter(mContext, dataList);
        mRvData.setAdapter(mAdapter);
        setFabVisible(true);
        // initHead must run before getTopicList, because the topic callback calls
        // notifyDataSetChanged on topicAdapter, which initHead creates.
        if (isShowHead) {
            initHead();
            getTopicList();
        }
        // The forum header is also attached through mAdapter.setHeaderView, so it scrolls with the
        // main list.
        if (isForum) {
            initForumHead();
        }
    }


    @Override
    public void lazyLoad() {
        super.lazyLoad();
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }


    /**
     * Builds the topic strip as a header of the main list, with a horizontal LinearLayoutManager
     * over topicList.
     */
    private void initHead() {
        // Inflated with a null parent because the adapter, not a container, places the header
        // view.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.headview_biaoliao_layout, null);
        rvHeadTopic = headView.findViewById(R.id.rv_topic);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext);
        ((LinearLayoutManager) manager).setOrientation(RecyclerView.HORIZONTAL);
        rvHeadTopic.setLayoutManager(manager);
        topicAdapter = new TopicAdapter(mContext, topicList);
        rvHeadTopic.setAdapter(topicAdapter);
        mAdapter.setHeaderView(headView);
    }

    /**
     * Inflates the forum header, which holds a top banner, the tag flow, the recommended list and
     * an ad banner. Both banners hide their indicators, and the banners stay empty until
     * setHeadViewData fills them on a refresh.
     */
    private void initForumHead() {
        View head = LayoutInflater.from(mContext).inflate(R.layout.head_forum_layout, null);
        bannerView = head.findViewById(R.id.banner);
        bannerView.setIndicatorVisible(false);
        tagFlowLayout = head.findViewById(R.id.flowlayout);
        rvRecommend = head.findViewById(R.id.rv_recommend);
        rvRecommend.setLayoutManager(new LinearLayoutManager(mContext));
        recommendAdapter = new BaoLiaoAdapter(mContext, recommendList);
        rvRecommend.setAdapter(recommendAdapter);
        ad = head.findViewById(R.id.ad);
        ad.setIndicatorVisible(false);
        // Tags come from the arguments, so they can be bound now, without waiting for any request.
        initTag();
        mAdapter.setHeaderView(head);
    }

    private void initTag() {
        if (tagList == null || tagList.isEmpty()) {
            return;
        }
        tagFlowLayout.setAdapter(new TagAdapter<TopicListBean.ContentBean.SublistBeanX.SublistBean>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, TopicListBean.ContentBean.SublistBeanX.SublistBean bean) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv, tagFlowLayout, false);
                // getDimensionPixelSize already returns pixels, so the size is set with
                // COMPLEX_UNIT_PX and is not scaled a second time.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimensionPixelSize(R.dimen.sp_16));
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.themeRed));
                tv.setText(bean.getTitle());
                tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.cate_tag_bg));
                return tv;
            }
        });
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Opens the list for the tapped tag's identifier with 0 as the last argument.
                // Returning true marks the tap as handled.
                BaoLiaoListActivity.actionStart(mContext, tagList.get(position).getTitle(), tagList.get(position).getIdentifier(), 0);
                return true;
            }
        });
    }

    @Override
    protected void initClick() {
        super.initClick();
        if (isShowHead) {
            topicAdapter.setItemClick(new TopicAdapter.ItemClick() {
                @Override
                public void itemClick(int position) {
                    // Order of checks: a non-empty link URL opens the web view; otherwise the
                    // identifier "guyiluntan" opens the list with true and the topic's sublist;
                    // any other topic opens the plain list.
                    if (!StringUtils.isEmpty(topicList.get(position).getLinkurl())) {
                        Intent intent = new Intent(mContext, WebviewActivity.class);
                        intent.putExtra("url", topicList.get(position).getLinkurl());
                        intent.putExtra("title", topicList.get(position).getTitle());
                        ActivityUtils.startActivity(mContext, intent);
                    } else if ("guyiluntan".equals(topicList.get(position).getIdentifier())) {
                        BaoLiaoListActivity.actionStart(mContext, topicList.get(position).getTitle(), topicList.get(position).getIdentifier(), 0, true, topicList.get(position).getSublist());
                    } else {
                        BaoLiaoListActivity.actionStart(mContext, topicList.get(position).getTitle(), topicList.get(position).getIdentifier(), 0);
                    }
                }
            });
        }
        fabOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null bean stored under "user_info" counts as logged in. Without it, the
                // FAB sends the user to LoginActivity instead of the upload screen.
                User user = SpUtils.getBean("user_info", User.class);
                if (user != null) {
                    UploadPaiKeActivity.actionStar(mContext, topicList, identiFlag);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }

            }
        });
        // The type code selects the action: 0 shares, 1 comments, 2 toggles the praise. Commenting
        // and praising need a stored user, while sharing does not.
        mAdapter.setItemClick(new BaoLiaoAdapter.ItemClick() {
            @Override
            public void click(int position, int type) {
                User user = SpUtils.getBean("user_info", User.class);
                switch (type) {
                    case 0:
                        toShare(getActivity(), dataList.get(position).getShareUrl(), dataList.get(position).getThumb(), dataList.get(position).getTitle(), "");
                        break;
                    case 1:
                        if (user != null) {
                            // A null pid makes this a top-level comment on the post.
                            showCommentDialog(dataList.get(position).getId(), null, "评论");
                        } else {
                            startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        break;
                    case 2:
                        if (user != null) {
                            // praiseid 0 means not yet praised, so clickZan sends the praise
                            // request (isCancel false). Any other value, for example 17, sends the
                            // cancel request.
                            if (dataList.get(position).getPraiseid() == 0) {
                                clickZan(dataList.get(position).getId(), false, user.getUser_id());
                            } else {
                                clickZan(dataList.get(position).getId(), true, user.getUser_id());
                            }
                        } else {
                            startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        break;
                }
            }

            @Override
            public void childCommentClick(int position, int childPosition) {
                User user = SpUtils.getBean("user_info", User.class);
                if (user != null) {
                    showCommentDialog(dataList.get(position).getId(), dataList.get(position).getComment().getRslist().get(childPosition).getId(), "回复" + dataList.get(position).getComment().getRslist().get(childPosition).getAlias());
                } else {
                    ActivityUtils.startActivity(mContext, new Intent(mContext, LoginActivity.class));
                }
            }
        });
        if (isForum) {
            // Same actions as the main list, but the positions index into recommendList.
            recommendAdapter.setItemClick(new BaoLiaoAdapter.ItemClick() {
                @Override
                public void click(int position, int type) {
                    User user = SpUtils.getBean("user_info", User.class);
                    switch (type) {
                        case 0:
                            toShare(getActivity(), recommendList.get(position).getShareUrl(), recommendList.get(position).getThumb(), recommendList.get(position).getTitle(), "");
                            break;
                        case 1:
                            if (user != null) {
                                showCommentDialog(recommendList.get(position).getId(), null, "评论");
                            } else {
                                startActivity(new Intent(mContext, LoginActivity.class));
                            }
                            break;
                        case 2:
                            if (user != null) {
                                if (recommendList.get(position).getPraiseid() == 0) {
                                    clickZan(recommendList.get(position).getId(), false, user.getUser_id());
                                } else {
                                    clickZan(recommendList.get(position).getId(), true, user.getUser_id());
                                }
                            } else {
                                startActivity(new Intent(mContext, LoginActivity.class));
                            }
                            break;
                    }
                }

                @Override
                public void childCommentClick(int position, int childPosition) {
                    User user = SpUtils.getBean("user_info", User.class);
                    if (user != null) {
                        showCommentDialog(recommendList.get(position).getId(), recommendList.get(position).getComment().getRslist().get(childPosition).getId(), "回复" + recommendList.get(position).getComment().getRslist().get(childPosition).getAlias());
                    } else {
                        ActivityUtils.startActivity(mContext, new Intent(mContext, LoginActivity.class));
                    }
                }
            });
        }
    }


    /**
     * Also used by the forum's second-level list.
     */
    public static void toShare(Activity activity, String shareUrl, String img, String title, String desc) {
        // Nothing happens when shareUrl is empty. Otherwise a web share is built, with img as the
        // thumbnail or the launcher icon when img is empty.
        if (!StringUtils.isEmpty(shareUrl)) {
            UMWeb web = new UMWeb(shareUrl);
            web.setTitle(title);
            if (!StringUtils.isEmpty(img)) {
                UMImage image = new UMImage(activity, img);
                web.setThumb(image);
            } else {
                UMImage image = new UMImage(activity, R.mipmap.ic_launcher);
                web.setThumb(image);
            }
            // The description is set to the title.
            web.setDescription(title);
            // Opens the share panel with the four SHARE_MEDIA targets listed. The callback only
            // logs each outcome and changes no state.
            new ShareAction(activity).withMedia(web).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).
                    setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            LogUtils.d(share_media);
                            LogUtils.d("分享启动");
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            LogUtils.d(share_media);
                            LogUtils.d("分享成功");

                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            LogUtils.d(share_media);
                            LogUtils.e("分享出错");
                            LogUtils.e(throwable);
                            throwable.printStackTrace();

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            LogUtils.d("取消分享");
                            LogUtils.d(share_media);
                        }
                    }).open();
        }
    }

    /**
     * Binds the post id and parent id to sumitComment through a CommentSender, so the static
     * dialog code only has to handle the text.
     */
    public void showCommentDialog(final String id, final String pid, String hint) {
        showCommentDialog(getActivity(), getFragmentManager(), nicedialog, hint, new CommentSender() {
            @Override
            public void send(String content) {
                sumitComment(id, pid, content);
            }
        });
    }

    /**
     * 评论内容交给调用方提交
     */
    public interface CommentSender {
        /**
         * Receives trimmed, non-empty text; the dialog calls it once for each accepted tap on
         * send.
         */
        void send(String content);
    }

    /**
     * Also used by the forum's second-level list.
     */
    public static void showCommentDialog(final Activity activity, FragmentManager manager, final NiceDialog nicedialog, String hint, final CommentSender sender) {
        // The single NiceDialog of the caller is reused, and each call replaces its layout and
        // convert listener before showing it.
        nicedialog.setLayoutId(R.layout.write_comment_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        // The views come from write_comment_layout, which the call above sets as
                        // the dialog layout.
                        final EditText editText = holder.getView(R.id.edit_input);
                        TextView tv = holder.getView(R.id.tv_fs);
                        editText.setHint(new SpannableString(hint));
                        // The keyboard request is posted so it runs after the EditText is attached
                        // and can take focus.
                        editText.post(new Runnable() {
                            @Override
                            public void run() {
                                SoftKeyboardUtil.showImm(activity, editText);
                            }
                        });
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The empty check runs on trimmed text, so input made only of
                                // spaces is refused like empty input.
                                if (StringUtils.isEmpty(editText.getText().toString().trim())) {
                                    ToastUtils.showToast("请输入评论内容");
                                    return;
                                }
                                // The text is sent before the field is cleared, and clearing it
                                // lets the reused dialog open empty next time.
                                sender.send(editText.getText().toString().trim());
                                editText.setText("");
                                nicedialog.dismiss();
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .show(manager);
    }


    @Override
    protected void requestData() {
        super.requestData();
        if (isShowHead) {
            if (isRefresh) {
                getTopicList();
            }
            getRecommendList();
        } else {
            getDataList();
        }
    }

    /**
     * 获取头部话题列表
     */
    private void getTopicList() {
        // Fetches the header topics; the result is shown only through topicList and topicAdapter.
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getTopicList();
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // The JSONObject is turned back into a string and parsed again so that fastjson
                // can map it onto TopicListBean.
                TopicListBean topicListBean = JSON.parseObject(JSON.toJSONString(object), TopicListBean.class);
                // Only the first content entry's sublist is used. A null or empty content leaves
                // the current topics as they are.
                if (topicListBean.getContent() != null && !topicListBean.getContent().isEmpty()) {
                    topicList.clear();
                    topicList.addAll(topicListBean.getContent().get(0).getSublist());
                }
                mLoading.showContent();
                topicAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                mLoading.showError();
                onRefreshAndLoadComplete();
            }
        });
    }

    /**
     * 加载推荐列表
     */
    private void getRecommendList() {
        // A missing user sends an empty user id, so the request is still made for guests.
        User user = SpUtils.getBean("user_info", User.class);
        String userId = "";
        if (user != null) {
            userId = user.getUser_id();
        }
        // The category is fixed to "baoliaofenlei", and page comes from the ListFragment paging
        // state.
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getRecommendList("baoliaofenlei", page, userId);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                onRefreshAndLoadComplete();
                mLoading.showContent();
                BaoLiaoListBean baoLiaoListBean = JSON.parseObject(JSON.toJSONString(object), BaoLiaoListBean.class);
                // A refresh replaces the list, while load-more appends to it.
                if (isRefresh) {
                    dataList.clear();
                }
                if (baoLiaoListBean.getContent() != null) {
                    dataList.addAll(baoLiaoListBean.getContent().getRslist());
                }
                // The empty view appears only when both posts and topics are empty, because the
                // topic header alone still counts as content.
                if (dataList.isEmpty() && topicList.isEmpty()) {
                    mLoading.showEmpty();
                }
                if (baoLiaoListBean.getContent() != null) {
                    // totalPage and page are taken from the response content, so the local paging
                    // state follows the page id the server reports.
                    totalPage = baoLiaoListBean.getContent().getTotal();
                }
                mAdapter.notifyDataSetChanged();
                if (baoLiaoListBean.getContent() != null) {
                    page = baoLiaoListBean.getContent().getPageid();
                }
                onRefreshAndLoadComplete();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                mLoading.showError();
                onRefreshAndLoadComplete();
                // A failed load-more steps page back by one; a failed refresh leaves page
                // unchanged.
                if (!isRefresh) page--;
            }
        });
    }

    /**
     * 加载评课列表
     */
    public void getDataList() {
        // Same flow as getRecommendList, but the category is identiFlag and the forum header is
        // refreshed from the same response.
        User user = SpUtils.getBean("user_info", User.class);
        String userId = "";
        if (user != null) {
            userId = user.getUser_id();
        }
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getPaikeCategoryList(identiFlag, page, userId);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                mLoading.showContent();
                onRefreshAndLoadComplete();
                BaoLiaoListBean baoLiaoListBean = JSON.parseObject(JSON.toJSONString(object), BaoLiaoListBean.class);
                if (isRefresh) {
                    dataList.clear();
                    // Forum header data is reloaded only on refresh, because load-more pages carry
                    // no new header.
                    if (isForum) {
                        setHeadViewData(object);
                    }
                }
                if (baoLiaoListBean.getContent() != null) {
                    dataList.addAll(baoLiaoListBean.getContent().getRslist());
                }
                // Forum pages never show the empty view, since their header stays visible even
                // when there are no posts.
                if (dataList.isEmpty() && !isForum) {
                    mLoading.showEmpty();
                }
                if (baoLiaoListBean.getContent() != null) {
                    totalPage = baoLiaoListBean.getContent().getTotal();
                }
                mAdapter.notifyDataSetChanged();
                if (baoLiaoListBean.getContent() != null) {
                    page = baoLiaoListBean.getContent().getPageid();
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                onRefreshAndLoadComplete();
                if (!isRefresh) page--;
                // The error view replaces the list only when nothing is shown yet and the page is
                // not a forum, so a failed load-more keeps the loaded posts visible.
                if (dataList.isEmpty() && !isForum) {
                    mLoading.showError();
                }
            }
        });
    }

    /**
     * 加载论坛头部轮播、广告及精彩推荐数据
     *
     * @param object
     */
    private void setHeadViewData(JSONObject object) {
        // Reads three arrays from the response under the keys "tuijains_list", "hdpaike" and
        // "lthdList". A banner with no data is set to GONE, and a banner with data is made visible
        // and started. The ForumBannerViewHolder flag is true for the top banner and false for the
        // ad banner.
        recommendList.clear();
        // fastjson's parseArray returns null for null text, which is why every list is checked for
        // null before use.
        List<BaoLiaoListBean.ContentBean.RslistBeanX> list = JSON.parseArray(object.getString("tuijains_list"), BaoLiaoListBean.ContentBean.RslistBeanX.class);
        List<ForumBannerBean> headBannerList = JSON.parseArray(object.getString("hdpaike"), ForumBannerBean.class);//头部轮播
        List<ForumBannerBean> adBannerList = JSON.parseArray(object.getString("lthdList"), ForumBannerBean.class);//中部轮播
        if (headBannerList != null && !headBannerList.isEmpty()) {
            bannerView.setPages(headBannerList, new MZHolderCreator<ForumBannerViewHolder>() {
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
        if (adBannerList != null && !adBannerList.isEmpty()) {
            ad.setPages(adBannerList, new MZHolderCreator<ForumBannerViewHolder>() {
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
        if (list != null && !list.isEmpty()) {
            recommendList.addAll(list);
        }
        // The adapter is notified even when the list stayed empty, so a cleared recommended list
        // is redrawn as empty.
        recommendAdapter.notifyDataSetChanged();
    }


    /**
     * 提交评论
     *
     * @param id
     * @param pid
     * @param content
     */
    private void sumitComment(String id, String pid, String content) {
        // A loading dialog covers the request. On success the server's "content" text is shown as
        // a toast, and unlike clickZan the list is not reloaded.
        showLoadingDialog();
        User user = SpUtils.getBean("user_info", User.class);
        // A missing user sends an empty user id; a null pid marks a top-level comment.
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).sumitComment(user != null ? user.getUser_id() : "", id, content, pid);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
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
     * 点赞/取消点赞
     *
     * @param tid
     */
    private void clickZan(String tid, boolean isCancel, String userId) {
        // isCancel picks cancelZan or clickZan. Success calls refresh(), which reloads the list so
        // each post's praiseid matches the server.
        showLoadingDialog();
        Call<JSONObject> presenter;
        if (isCancel) {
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
        // Only a RefreshMsgEvent whose isRefresh() is true reloads the list. The mLoading check
        // skips the reload while the view is not built.
        if (event instanceof RefreshMsgEvent && ((RefreshMsgEvent) event).isRefresh()) {
            if (mLoading != null) {
                refresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The shared dialog is dismissed only if it is attached, then dropped.
        if (nicedialog != null && nicedialog.isAdded()) {
            nicedialog.dismiss();
            nicedialog = null;
        }
        // Releases the share API objects held for the host activity before the view is torn down.
        UMShareAPI.get(getActivity()).release();
        super.onDestroyView();
    }

}
