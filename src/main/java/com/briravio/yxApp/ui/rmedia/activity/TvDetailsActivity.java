/*
 * Shows one video news item with a player, its title, date and hit count, a list of recommended
 * videos, a comment entry and share buttons. Callers launch it through actionStar, which puts a
 * NewsBean and an optional recommendation list into the intent. initView reads both, sets up the
 * player and list, prepares the video without starting it, fills the header and requests
 * recommendations from the server only when none were passed. The newsBean field is the state the
 * handlers share: tapping a recommendation replaces it and starts playback, and the share, comment
 * and comment-list handlers read whichever item it holds when tapped. initClick attaches listeners
 * to recommendVideoAdapter and llComment, which initView creates, so it must run after initView.
 */
package com.briravio.yxApp.ui.rmedia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.SoftKeyboardUtil;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.yxApp.R;
import com.briravio.yxApp.common.Constant;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.home.bean.NewsBean;
import com.briravio.yxApp.ui.login.LoginActivity;
import com.briravio.yxApp.ui.mine.bean.User;
import com.briravio.yxApp.ui.rmedia.adapter.RecommendVideoAdapter;
import com.briravio.yxApp.ui.rmedia.bean.RecommendVideoListBean;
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
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class TvDetailsActivity extends BaseActivity {


    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.video_player)
    NiceVideoPlayer player;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.rl_cover)
    RelativeLayout rlCover;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.bottom)
    View bottom;
    @BindView(R.id.tv_news_title)
    TextView tvNewsTitle;
    @BindView(R.id.tv_news_date)
    TextView tvNewsDate;
    /**
     * The three share rows pass shareType 1, 2 and 3 to toShareAll, which pick WEIXIN_CIRCLE,
     * WEIXIN and QQ in that order.
     */
    @BindView(R.id.ll_share_friends)
    LinearLayout llShare1;
    @BindView(R.id.ll_share_wechat)
    LinearLayout llShare2;
    @BindView(R.id.ll_share_qq)
    LinearLayout llShare3;
    @BindView(R.id.tv_hits)
    TextView tvHits;


    private RecommendVideoAdapter recommendVideoAdapter;
    /**
     * The adapter is built on this same list instance, so it is changed in place (clear, addAll)
     * and then notifyDataSetChanged is called, never reassigned.
     */
    private List<RecommendVideoListBean.ContentBean> recommendList = new ArrayList<>();
    /**
     * The item being shown. It is null if the intent lacked the extra, and then initNewsInfo,
     * initPlayer and starPlay do nothing.
     */
    private NewsBean newsBean;
    private GlideImageLoader imageLoader;
    private TxVideoPlayerController controller;
    /**
     * editText and tvComment are reassigned each time the comment dialog builds its view.
     */
    private EditText editText;
    private TextView tvComment;
    private LinearLayout llComment;
    private RelativeLayout llViewComment;
    /**
     * One dialog instance is reused for every comment. sumitComment dismisses it when the server
     * accepts a comment.
     */
    private NiceDialog niceDialog;

    /**
     * Passes an empty list, so initView finds no recommendations and fetches them from the server.
     */
    public static void actionStar(Context ctx, NewsBean newsBean) {
        actionStar(ctx, newsBean, new ArrayList<RecommendVideoListBean.ContentBean>());
    }

    public static void actionStar(Context ctx, NewsBean newsBean, List<RecommendVideoListBean.ContentBean> recommendList) {
        Intent intent = new Intent(ctx, TvDetailsActivity.class);
        intent.putExtra("intent_param", newsBean);
        // The cast sends the list through the Serializable extra, so its elements must be
        // serializable as well for the intent to be delivered.
        intent.putExtra(Constant.INTENT_PARAM1, (Serializable) recommendList);
        ctx.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tvdetails_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        bottom.setVisibility(View.VISIBLE);

        niceDialog = new NiceDialog();

        // Null when the extra is absent, which the check below handles.
        List<RecommendVideoListBean.ContentBean> list = (List<RecommendVideoListBean.ContentBean>) getIntent().getSerializableExtra(Constant.INTENT_PARAM1);
        if (list != null && !list.isEmpty()) {
            recommendList.addAll(list);
        }
        // The key literal must match the one written in actionStar.
        newsBean = (NewsBean) getIntent().getSerializableExtra("intent_param");

        imageLoader = new GlideImageLoader();
        player.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        controller = new TxVideoPlayerController(this);
        player.setController(controller);

        recommendVideoAdapter = new RecommendVideoAdapter(mContext, recommendList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(recommendVideoAdapter);

        // These two are looked up by hand rather than bound, and they must be assigned here before
        // initClick attaches their listeners.
        llComment = findViewById(R.id.ll_comment_edit);
        llViewComment = findViewById(R.id.ll_comment_bottom);

        // initPlayer only sets the source. initNewsInfo then draws the cover, both on ivCover and
        // on the controller's image view.
        initPlayer();
        initNewsInfo();

        // Requests recommendations only when the caller supplied none. For example, the
        // two-argument actionStar always leads to a request.
        if (recommendList.isEmpty()) {
            getRecommendList();
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareType 0 opens a chooser panel with four platforms instead of sharing
                // straight to one.
                toShareAll(newsBean.getNewsShareUrl(), newsBean.getNewsUrl(), newsBean.getNewsTitle(), "", 0);
            }
        });

        rlCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starPlay();
            }
        });

        recommendVideoAdapter.setItemClick(new RecommendVideoAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {
                // The adapter's position indexes recommendList, the same list it displays.
                RecommendVideoListBean.ContentBean bean = recommendList.get(position);
                // Replacing newsBean sends every later share, comment and comment-list tap to the
                // chosen recommendation.
                newsBean = new NewsBean(bean.getId(), bean.getTitle(), bean.getDateline(), bean.getSource(), bean.getThumb(), "",
                        bean.getShare(), bean.getVideo(), bean.getHits(), bean.getNote());
                // Redraws the title, date and cover and sends a new hit request for the new id
                // before playback starts.
                initNewsInfo();
                starPlay();
            }
        });

        llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is judged only by a cached "user_info" bean. Without one the login screen
                // opens, and the dialog is not reopened afterwards.
                User user = SpUtils.getBean("user_info", User.class);
                if (user != null) {
                    showCommentDialog();
                } else {
                    ActivityUtils.startActivity(mContext, LoginActivity.class);
                }
            }
        });

        llViewComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentListActivity.actionStar(mContext, newsBean);
            }
        });


        llShare1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShareAll(newsBean.getNewsShareUrl(), newsBean.getNewsUrl(), newsBean.getNewsTitle(), "", 1);
            }
        });
        llShare2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShareAll(newsBean.getNewsShareUrl(), newsBean.getNewsUrl(), newsBean.getNewsTitle(), "", 2);
            }
        });
        llShare3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShareAll(newsBean.getNewsShareUrl(), newsBean.getNewsUrl(), newsBean.getNewsTitle(), "", 3);
            }
        });

    }

    private void initNewsInfo() {
        if (newsBean != null) {
            tvNewsTitle.setText(newsBean.getNewsTitle());
            if (!StringUtils.isEmpty(newsBean.getNewsDate())) {
                // newsDate holds seconds as decimal digits. Multiplying by 1000 gives
                // milliseconds, so "1500" becomes 1500000. A non-numeric value makes
                // Long.parseLong throw. The date and the source are separated by eight spaces.
                tvNewsDate.setText(DateUtils.MonthDate(Long.parseLong(newsBean.getNewsDate()) * 1000) + "        " + newsBean.getNewsSrc());
            } else {
                tvNewsDate.setText("");
            }
            imageLoader.displayImage(newsBean.getNewsImg(), ivCover);
            imageLoader.displayImage(newsBean.getNewsImg(), controller.imageView());

            // Runs every time the header is filled, including on each recommendation tap, so each
            // shown item sends one request.
            getReadNum();
        }
    }

    private void getReadNum() {
        Map<String, Object> paramMap = new HashMap<>();
        // Sends c=content, f=addhits and the item id. The integer "content" field of the reply is
        // written into tvHits.
        paramMap.put("c", "content");
        paramMap.put("f", "addhits");
        paramMap.put("id", newsBean.getNewsId());
        Call<JSONObject> request = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        request.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                Log.i("ZTFragment", "object>>: " + object.toJSONString());
                tvHits.setText("阅读数：" + object.getInteger("content"));
            }

            // Only the base handling runs, so tvHits keeps whatever text it had before.
            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }
        });
    }

    /**
     * Starts the current item from the start. With an empty video address it shows a toast and
     * returns, and the cover stays visible.
     */
    private void starPlay() {
        if (newsBean != null) {
            if (StringUtils.isEmpty(newsBean.getNewsVideo())) {
                ToastUtils.showToast("播放地址为空");
                return;
            }
            // Releases whatever player the manager currently holds, so setUp below prepares this
            // player again from scratch.
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
            controller.setTitle("");
            // Playback starts from the start instead of any saved position.
            player.continueFromLastPosition(false);
            player.setUp(newsBean.getNewsVideo(), null);
            // The cover only hides once playback is really being started.
            rlCover.setVisibility(View.GONE);
            player.setVisibility(View.VISIBLE);
            player.start();
        }
    }

    /**
     * Prepares the first video without starting it; the cover stays visible until a tap on it (or
     * on a recommendation) calls starPlay, which hides it.
     */
    private void initPlayer() {
        if (newsBean != null) {
            controller.setTitle("");
            player.continueFromLastPosition(false);
            player.setUp(newsBean.getNewsVideo(), null);
        }
    }

    /**
     * Shows the bottom comment dialog and wires its send button. Text that is empty after trimming
     * is rejected with a toast. Otherwise the keyboard is hidden 300 ms later and the text is
     * submitted.
     */
    private void showCommentDialog() {
        niceDialog.setLayoutId(R.layout.write_comment_layout)
                .setShowBottom(true)
                .show(getSupportFragmentManager());
        niceDialog.setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                editText = holder.getView(R.id.edit_input);
                tvComment = holder.getView(R.id.tv_fs);
                tvComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtils.isEmpty(editText.getText().toString().trim())) {
                            ToastUtils.showToast("请输入评论内容");
                            return;
                        }
                        // The delay lets the send action go ahead before the keyboard is hidden.
                        // This Handler uses the looper of the thread it is created on, here the
                        // main thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SoftKeyboardUtil.hideSoft(TvDetailsActivity.this);
                            }
                        }, 300);
                        // Sends the text untrimmed, so "  hi " passes the check and is sent with
                        // its spaces.
                        sumitComment(newsBean.getNewsId(), editText.getText().toString());
                    }
                });
            }
        });
    }

    /**
     * Posts the comment for the cached user, or with an empty user id when none is cached. The
     * loading dialog is dismissed on both success and failure. On success the comment dialog also
     * closes and the server's "content" string is shown. On failure the comment dialog stays open,
     * so the text can be sent again.
     */
    private void sumitComment(String id, String content) {
        showLoadingDialog();
        User user = SpUtils.getBean("user_info", User.class);
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).sumitComment(user != null ? user.getUser_id() : "", id, content, null);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                niceDialog.dismiss();
                ToastUtils.showToast(object.getString("content"));
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }


    private void getRecommendList() {
        showLoadingDialog();
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getRecommendList();
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                // Converting the reply to a JSON string and parsing it again maps the generic
                // JSONObject onto RecommendVideoListBean.
                RecommendVideoListBean recommendVideoListBean = JSON.parseObject(JSON.toJSONString(object), RecommendVideoListBean.class);
                // Clearing first keeps repeated loads from doubling the list. A null content
                // leaves it empty.
                recommendList.clear();
                if (recommendVideoListBean.getContent() != null) {
                    recommendList.addAll(recommendVideoListBean.getContent());
                }
                recommendVideoAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onStop() {
        // Releasing before super stops playback whenever the activity leaves the foreground, not
        // only on finish.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the share API resources tied to this activity.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When the player manager handles back (returns true), the press is consumed and the
        // activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    /**
     * Builds a web share for the current item. The link is shareUrl, or newsUrl when shareUrl is
     * empty. The thumbnail is the news image, or the launcher icon when there is none. The
     * description is the note, or else the title. Types 0 to 3 are handled, and any other value
     * builds the action but neither opens nor shares it.
     */
    private void toShareAll(String shareUrl, String newsUrl, String title, String desc, int shareType) {
        String newsShareUrl = "";
        if (!StringUtils.isEmpty(shareUrl)) {
            newsShareUrl = shareUrl;
        } else {
            newsShareUrl = newsUrl;
        }

        UMWeb web = new UMWeb(newsShareUrl);
        web.setTitle(title);//标题
        if (!StringUtils.isEmpty(newsBean.getNewsImg())) {
            UMImage image = new UMImage(this, newsBean.getNewsImg());//网络图片
            web.setThumb(image);  //缩略图
        } else {
            UMImage image = new UMImage(this, R.mipmap.ic_launcher);
            web.setThumb(image);  //缩略图
        }
        web.setDescription(!StringUtils.isEmpty(newsBean.getNote()) ? newsBean.getNote() : title);//描述

        // The callback only logs, except onError, which also shows the error message in a toast.
        ShareAction action = new ShareAction(this).withMedia(web)
                .setCallback(new UMShareListener() {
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
                        ToastUtils.showToast("分享失败:" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        LogUtils.d("取消分享");
                        LogUtils.d(share_media);
                    }
                });
        switch (shareType) {
            case 0:
                // Opens a chooser listing QQ, QZONE, WEIXIN and WEIXIN_CIRCLE. The other cases
                // share directly to one platform without a chooser.
                action.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).open();
                break;

            case 1:
                action.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                break;

            case 2:
                action.setPlatform(SHARE_MEDIA.WEIXIN).share();
                break;

            case 3:
                action.setPlatform(SHARE_MEDIA.QQ).share();
                break;
        }


    }
}
