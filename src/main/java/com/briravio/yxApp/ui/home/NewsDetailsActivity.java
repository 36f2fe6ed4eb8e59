/*
 * Shows one news item, passed in as a serialized NewsBean extra, as a header above an embedded web
 * view that loads the item's URL, with bars for storing, zan, commenting, following the source
 * project and sharing. initView reads the extra, builds the web view into the ll container, then
 * fills the header and configures and loads the page. onResume re-queries the store state, zan
 * state, zan count and comment count each time the screen comes back. Every server call is
 * enqueued through Retrofit with a BaseCallBack whose success handler updates the bound views and
 * the fields isStore, isZan, zanNum and focusOn, which the click handlers read to decide whether
 * the next request adds or cancels. Follow changes are posted on EventBus as RefreshMsgEvent, and
 * refreshViews applies such events by matching project id.
 */
package com.briravio.yxApp.ui.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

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
import com.briravio.common.widget.TopBar;
import com.briravio.yxApp.R;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.community.activity.ShowBigImgActivity;
import com.briravio.yxApp.ui.community.activity.UploadPaiKeActivity;
import com.briravio.yxApp.ui.home.bean.NewsBean;
import com.briravio.yxApp.ui.home.bean.RefreshMsgEvent;
import com.briravio.yxApp.ui.login.LoginActivity;
import com.briravio.yxApp.ui.matrix.activity.MatrixDetailsActivity;
import com.briravio.yxApp.ui.mine.bean.User;
import com.briravio.yxApp.ui.rmedia.activity.CommentListActivity;
import com.briravio.yxApp.view.NoScrollWebView;
import com.briravio.yxApp.view.ObservableScrollView;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 新闻详情
 */
public class NewsDetailsActivity extends BaseActivity {


    /**
     * ButterKnife BindView fields, filled from the views with these ids when the activity's layout
     * is bound; they hold null before that binding.
     */
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.tv_news_title)
    TextView tvNewsTitle;
    @BindView(R.id.tv_news_src)
    TextView tvNewsSrc;
    @BindView(R.id.tv_news_date)
    TextView tvNewsDate;
    /**
     * Header block with the large title and source line; initTitle hides it when the bean has a
     * non-empty linkerapp value.
     */
    @BindView(R.id.ll_head_title)
    LinearLayout llHeadTitle;
    /**
     * Project row, made visible only when the bean carries a project id; tapping it opens
     * MatrixDetailsActivity.
     */
    @BindView(R.id.ll_guanzhu)
    LinearLayout llGZ;
    /**
     * Receives the read count text from getReadNum.
     */
    @BindView(R.id.tv_hits)
    TextView tvHits;
    @BindView(R.id.ll_to_release)
    LinearLayout llToRelease;
    /**
     * Container that the programmatically created web view is added into at full width and height.
     */
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.ll_qq)
    LinearLayout llQQ;
    @BindView(R.id.ll_qzone)
    LinearLayout llQzone;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_friends)
    LinearLayout llFriends;
    /**
     * Progress bar driven by onProgressChanged: smoothed on each update, then faded out once
     * loading reaches 100.
     */
    @BindView(R.id.progressBar)
    ProgressBar pb;
    @BindView(R.id.ll_store)
    LinearLayout llStore;
    @BindView(R.id.tv_zan_num)
    TextView tvZanNum;
    @BindView(R.id.ll_zan)
    LinearLayout llZan;
    @BindView(R.id.iv_store)
    ImageView ivStore;
    @BindView(R.id.tv_store)
    TextView tvStore;
    @BindView(R.id.iv_zan)
    ImageView ivZan;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_store_zan)
    LinearLayout llStoreZan;
    /**
     * Its scroll offset is compared with titleHeight to decide whether the top bar shows the
     * title.
     */
    @BindView(R.id.scroll_view)
    ObservableScrollView scrollView;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_left_src)
    TextView tvLeftSrc;
    /**
     * Comment badge: hidden when the count is zero, and capped at 99+ by getCommentNum.
     */
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.tv_src)
    TextView tvSrc;
    @BindView(R.id.tv_date)
    TextView tvDate;
    /**
     * Follow button; its text and selected state are set only through setFocusType.
     */
    @BindView(R.id.load_btn_focus)
    TextView btnGZ;
    @BindView(R.id.ll_writer_hit)
    LinearLayout llWriterHit;
    @BindView(R.id.line)
    View line;
    /**
     * Stays as the layout leaves it until onPageFinished makes it visible together with the store
     * and share bars.
     */
    @BindView(R.id.bottom)
    View bottom;

    /**
     * Created in code rather than inflated, which is why onDestroy detaches and destroys it by
     * hand.
     */
    private NoScrollWebView webView;
    private WebSettings mWebSettings;
    private GlideImageLoader imageLoader;
    /**
     * True while the fade-out animation runs, so a second progress of 100 during the fade does not
     * start another fade; cleared when the fade ends.
     */
    private boolean isAnimStart;
    /**
     * Progress bar value sampled just before each update, used as the start value of the next
     * smoothing animation.
     */
    private int currentProgress;
    /**
     * 内容信息
     */
    private NewsBean newsBean;
    /**
     * 是否收藏
     */
    private boolean isStore = false;
    /**
     * Mirrors the server's zan state for this item; clickZan reads it to choose between minus and
     * plus.
     */
    private boolean isZan = false;
    /**
     * A single dialog instance reused for every comment dialog opened from this screen.
     */
    private NiceDialog niceDialog;
    /**
     * Both this and tvComemnt are assigned inside the dialog's convertView, so they are null until
     * the comment dialog has been built.
     */
    private EditText editText;
    private TextView tvComemnt;
    /**
     * Measured once after the first layout; while it is still 0, any scroll past y = 0 shows the
     * top bar title.
     */
    private int titleHeight = 0;
    /**
     * Last zan count read from the server; clickZan steps it by one on success.
     */
    private int zanNum = 0;
    /**
     * Comment entry bar that opens the write-comment dialog; the bar below opens the full comment
     * list.
     */
    private LinearLayout llComment;
    private RelativeLayout llViewComment;
    /**
     * 是否已关注机构（"1" 为已关注）
     */
    private String focusOn;


    /**
     * The bean travels under the key intent_param, the same key initView reads back with
     * getSerializableExtra.
     */
    public static void actionStar(Context mContext, NewsBean newsBean) {
        Intent intent = new Intent(mContext, NewsDetailsActivity.class);
        intent.putExtra("intent_param", newsBean);
        ActivityUtils.startActivity(mContext, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_details;
    }

    /**
     * Order matters: newsBean must be read before initTitle and initWebview, which both
     * dereference it, and the web view must be added to ll before initWebview configures and loads
     * it.
     */
    @Override
    protected void initView() {
        super.initView();
        niceDialog=new NiceDialog();
        imageLoader=new GlideImageLoader();
        newsBean = (NewsBean) getIntent().getSerializableExtra("intent_param");
        // Lays content under a transparent status bar and switches status bar icons to the dark
        // variant to suit the white top bar.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        llComment=findViewById(R.id.ll_comment_edit);
        llViewComment=findViewById(R.id.ll_comment_bottom);
        // Created with the activity as its context and given MATCH_PARENT in both directions
        // inside ll.
        webView = new NoScrollWebView(NewsDetailsActivity.this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ll.addView(webView, lp);
        initTitle();
        initWebview();

    }

    /**
     * Re-queries on every resume, so after returning from LoginActivity, which the click handlers
     * open when no user is stored, the state requests run again with the real user id.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (newsBean != null) {
            isStore(newsBean.getNewsId());
            isZan(newsBean.getNewsId());
            getZanNum(newsBean.getNewsId());
            getCommentNum(newsBean.getNewsId());
        }
    }

    /**
     * Chooses between two header variants: the plain source and date line, or the project row with
     * icon, source name, relative time and follow button when a project id is present.
     */
    private void initTitle() {
        if (newsBean != null) {
            // The top bar title starts hidden; the scroll listener in initClick shows it once the
            // large title has scrolled away.
            topBar.setLeftImage(R.mipmap.icon_gray_back).addStatusBarHeight().setTitle(newsBean.getNewsTitle()).setWhiteModel(false).setTitleVisible(false).setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            if (!StringUtils.isEmpty(newsBean.getLinkerapp())){
                //外链 隐藏标题
                llHeadTitle.setVisibility(View.GONE);
            }
            tvNewsTitle.setText(newsBean.getNewsTitle());
            // Source text, followed by four spaces when present, then the formatted day; either
            // part is skipped when empty.
            StringBuilder srcWriter = new StringBuilder("");
            if (!StringUtils.isEmpty(newsBean.getNewsSrc())) {
                srcWriter.append(newsBean.getNewsSrc() + "    ");
            }
            if (!StringUtils.isEmpty(newsBean.getNewsDate())) {
                // newsDate holds seconds and is multiplied by 1000 to give the milliseconds
                // DateUtils expects, for example "120" becomes 120000.
                srcWriter.append(DateUtils.formatDay(Long.parseLong(newsBean.getNewsDate())*1000));
            }
            tvNewsSrc.setText(srcWriter.toString());
            getReadNum();
            // With a project id, the plain source and date line and its divider are hidden and the
            // project row takes over.
            if (!StringUtils.isEmpty(newsBean.getProject_id())){
                tvNewsSrc.setVisibility(View.GONE);
                tvNewsDate.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                llGZ.setVisibility(View.VISIBLE);
                imageLoader.displayImage(newsBean.getUnitico(),ivIcon);
                tvSrc.setText(newsBean.getArticlesource());
                if (!StringUtils.isEmpty(newsBean.getNewsDate())) {
                    tvDate.setText(DateUtils.getChatTime(Long.parseLong(newsBean.getNewsDate())*1000, true));
                }
                // Follow state is seeded from the bean; follow, unfollow and refresh events update
                // it afterwards.
                focusOn=newsBean.getJudegeproject();
                setFocusType(focusOn);
            }
        }
    }

    /**
     * 获取阅读数
     */
    private void getReadNum() {
        // Request is a generic call whose target is picked by the c and f values, with the item id
        // under id; the response's content field is read as an integer.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("c", "content");
        paramMap.put("f", "getNewHits");
        paramMap.put("id", newsBean.getNewsId());
        Call<JSONObject> request = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        request.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                Log.i("ZTFragment", "object>>: " + object.toJSONString());
                // The same count goes to both labels, each prefixed with the fixed read-count
                // caption.
                tvHits.setText("阅读数：" + object.getInteger("content"));
                tvNewsDate.setText("阅读数：" + object.getInteger("content"));
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }
        });
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Height is 0 until the first layout pass, so it is captured in a one-shot global layout
        // listener that removes itself on its first call.
        ViewTreeObserver vto = tvNewsTitle.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tvNewsTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                titleHeight = tvNewsTitle.getHeight();
            }
        });

        scrollView.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // For example, with a title height of 120, y = 120 keeps the bar title hidden and
                // y = 121 shows it.
                if (y <= titleHeight) {
                    topBar.setTitleVisible(false);
                } else {
                    topBar.setTitleVisible(true);

                }
            }
        });
        llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A stored user_info bean is the login check used by every action that needs a
                // user; without one the handler opens LoginActivity instead.
                User user=SpUtils.getBean("user_info",User.class);
                if (user!=null){
                    showCommentDialog();
                }else{
                    startActivity(new Intent(mContext, LoginActivity.class));

                }
            }
        });

        llViewComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentListActivity.actionStar(mContext,newsBean);
            }
        });

        // Passes the current isStore as isCancel, so tapping an already stored item sends the
        // cancel request.
        llStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user=SpUtils.getBean("user_info",User.class);
                if (user!=null){
                    if (newsBean != null)
                        store(newsBean.getNewsId(), isStore,user.getUser_id());
                }else{
                    startActivity(new Intent(mContext, LoginActivity.class));

                }

            }
        });

        // Same pattern as the store bar: the current isZan decides whether clickZan sends minus or
        // plus.
        llZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user=SpUtils.getBean("user_info",User.class);
                if (user!=null){
                    if (newsBean != null)
                        clickZan(newsBean.getNewsId(), isZan,user.getUser_id());
                }else{
                    startActivity(new Intent(mContext, LoginActivity.class));

                }

            }
        });

        // The loading dialog is shown before either request, and both success and failure
        // callbacks dismiss it; only a focusOn of exactly "1" takes the unfollow branch.
        btnGZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = SpUtils.getBean("user_info", User.class);
                if (user != null) {
                    showLoadingDialog();
                    if ("1".equals(focusOn)) {
                        unFocusMatrix(newsBean.getProject_id(), user.getUser_id());
                    } else {
                        focusMatrix(newsBean.getProject_id(), user.getUser_id());
                    }
                } else {
                    ActivityUtils.startActivity(mContext, new Intent(mContext, LoginActivity.class));
                }
            }
        });
        // Hands the current follow state on so the project screen can start with the same button
        // state; identifierdate is sent under the url extra.
        llGZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToMatrix(newsBean.getArticlesource(), newsBean.getIdentifierdate(), newsBean.getProject_id(), focusOn);
            }
        });

        // The share bars pass type codes 1 to 4, which toShare maps to WEIXIN, WEIXIN_CIRCLE, QQ
        // and QZONE; the image URL argument is an empty string.
        llWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShare(newsBean.getNewsShareUrl(), newsBean.getNewsUrl(), newsBean.getNewsTitle(), "", 1);
            }
        });
        llFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShare(newsBean.getNewsShareUrl(), newsBean.getNewsUrl(), newsBean.getNewsTitle(), "", 2);
            }
        });

        llQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShare(newsBean.getNewsShareUrl(), newsBean.getNewsUrl(), newsBean.getNewsTitle(), "", 3);
            }
        });

        llQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShare(newsBean.getNewsShareUrl(), newsBean.getNewsUrl(), newsBean.getNewsTitle(), "", 4);
            }
        });

        // Requires a stored user, then opens UploadPaiKeActivity with a null first argument and
        // the fixed tag string.
        llToRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user=SpUtils.getBean("user_info",User.class);
                if (user!=null){
                    UploadPaiKeActivity.actionStar(mContext,null,"xinwenbaoliao");
                }else{
                    startActivity(new Intent(mContext, LoginActivity.class));

                }

            }
        });

    }

    /**
     * Extras are keyed title, url, id and focusOn; the second parameter is sent under url.
     */
    private void jumpToMatrix(String projectTitle, String iconUrl, String projectId, String isFouces) {
        ActivityUtils.startActivity(mContext, new Intent(mContext, MatrixDetailsActivity.class).putExtra("title", projectTitle)
                .putExtra("url", iconUrl)
                .putExtra("id", projectId)
                .putExtra("focusOn", isFouces));
    }

    /**
     * 取消关注机构
     */
    protected void unFocusMatrix(String pid, String userId) {

        // On success focusOn becomes "0", the button is redrawn, the server's content text is
        // toasted and the change is broadcast; on failure only the loading dialog is dismissed and
        // the previous state stays.
        Call<JSONObject> request = RetrofitApi.getService(NewMediaApi.class).unFocusMatrix(pid, userId);
        request.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);

                dismissLoadingDialog();
                focusOn = "0";
                setFocusType(focusOn);
                ToastUtils.showToast(object.getString("content"));
                sendMsgRefresh();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();

            }
        });
    }

    /**
     * 关注机构
     */
    protected void focusMatrix(String pid, String userId) {

        // Mirror of unFocusMatrix: success sets focusOn to "1", redraws, toasts and broadcasts.
        Call<JSONObject> request = RetrofitApi.getService(NewMediaApi.class).focusMatrix(pid, userId);
        request.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                focusOn = "1";
                setFocusType(focusOn);
                ToastUtils.showToast(object.getString("content"));
                sendMsgRefresh();

            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();

            }
        });
    }

    /**
     * Only the exact string "1" counts as followed; null, empty or any other value gives the
     * unfollowed label and an unselected button.
     */
    private void setFocusType(String focusType) {
        if ("1".equals(focusType)) {
            btnGZ.setText("已关注");
        } else {
            btnGZ.setText("关注");
        }
        btnGZ.setSelected(!TextUtils.isEmpty(focusType) && focusType.equals("1"));
    }

    /**
     * The event carries this item's project id and the new follow state, which refreshViews on any
     * receiver matches against its own project id.
     */
    private void sendMsgRefresh() {
        RefreshMsgEvent refreshMsgEvent = new RefreshMsgEvent(true);
        refreshMsgEvent.setProjectId(newsBean.getProject_id());
        refreshMsgEvent.setFocusType(focusOn);
        EventBus.getDefault().post(refreshMsgEvent);
    }


    private void initWebview() {
        // Scrollbars are turned off and not overlaid in both directions.
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);

        mWebSettings = webView.getSettings();
        // JavaScript must stay on for the injected image click script and the imagelistner bridge
        // to work.
        mWebSettings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode lets the page lay out at its own width and then zoom
        // out to fit the screen.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // This version check replaces the layout algorithm set just above: single column on API 19
        // and later, narrow columns below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        }
        // Page zoom is off; built-in controls are enabled but their on-screen buttons are hidden.
        mWebSettings.setSupportZoom(false);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);
        // Every load fetches from the network instead of a cached copy; DOM storage and the
        // database are still enabled for page scripts.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setDatabaseEnabled(true);

        // getDir creates the private database directory if it does not exist; its path holds the
        // geolocation database.
        String dir = this.getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setGeolocationDatabasePath(dir);

        // The bridge name must match the window.imagelistner call in the script injected by
        // addImgListener.
        webView.addJavascriptInterface(new JSobject(this), "imagelistner");

        webView.setWebChromeClient(new WebChromeClient() {
            // For example, with the bar at 40 and newProgress 70, the bar animates from 40 to 70;
            // at 100 with no fade running it jumps to 100 and fades out; a further 100 during the
            // fade takes the smoothing branch instead.
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                if (pb != null) {
                    currentProgress = pb.getProgress();//获取当前进度百分比
                    if (newProgress >= 100 && !isAnimStart) {
                        //进度达到100，且动画没有开始
                        isAnimStart = true;//标志位，动画开始啦
                        pb.setProgress(newProgress);
                        //开启隐藏动画
                        startDismissAnimation(pb.getProgress());
                    } else {
                        //开启属性动画让进度平滑的变化
                        startProgressAnimation(newProgress);
                    }
                }

            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback geolocationPermissionsCallback) {
                // Only the article's own site gets the location, not the pages it links to (the
                // default answer grants it to any origin).
                boolean ownSite = TextUtils.equals(Uri.parse(origin).getHost(), Uri.parse(newsBean.getNewsUrl()).getHost());
                // The third argument false keeps the answer from being retained, so the page is
                // asked again on each later request.
                geolocationPermissionsCallback.invoke(origin, ownSite, false);
                if (ownSite) {
                    super.onGeolocationPermissionsShowPrompt(origin, geolocationPermissionsCallback);
                }
            }

        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                bottom.setVisibility(View.VISIBLE);
                llStoreZan.setVisibility(View.VISIBLE);
                llShare.setVisibility(View.VISIBLE);
                addImgListener();
            }

            @SuppressLint("NewApi")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                // 拦截跳转，在当前webview中加载
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }
                return true;
            }

        });
        // With an empty URL nothing is loaded and the web view stays blank.
        if (!StringUtils.isEmpty(newsBean.getNewsUrl()))
            webView.loadUrl(newsBean.getNewsUrl());
    }

    /**
     * 注入js函数监听
     */
    private void addImgListener() {
        // Attaches onclick to each img element present when it runs; each click passes the image's
        // src to openImage, and images added to the page later get no handler.
        webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.imagelistner.openImage(this.src);      }  }})()");

    }

    /**
     * 开启属性动画让进度平滑的变化
     */
    private void startProgressAnimation(int newProgress) {
        // Animates the bar's progress property from the sampled value to the new one over 300 ms
        // with deceleration; each update starts a new animator.
        ObjectAnimator animator = ObjectAnimator.ofInt(pb, "progress", currentProgress, newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * 开启隐藏动画
     */
    private void startDismissAnimation(final int progress) {
        // Fades alpha from 1 to 0 over 1500 ms while the update listener pushes progress toward
        // 100.
        ObjectAnimator anim = ObjectAnimator.ofFloat(pb, "alpha", 1.0f, 0.0f);
        anim.setDuration(1500);  // 动画时长
        anim.setInterpolator(new DecelerateInterpolator());     // 减速
        // 关键, 添加动画进度监听器
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();      // 0.0f ~ 1.0f
                // Progress moves by the remaining gap times the animated fraction, for example a
                // start of 80 at fraction 0.5 gives 80 + 20 * 0.5 = 90; a start of 100 gives an
                // offset of 0.
                int offset = 100 - progress;
                pb.setProgress((int) (progress + offset * fraction));
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Reset to 0, hidden and unflagged, so a later progress of 100 can run the fade
                // again.
                pb.setProgress(0);
                pb.setVisibility(View.INVISIBLE);
                isAnimStart = false;
            }
        });
        anim.start();

    }

    /**
     * Opens the bottom dialog with the write-comment layout; its send button rejects empty or
     * whitespace-only input with a toast and otherwise submits the text.
     */
    private void showCommentDialog(){
        niceDialog.setLayoutId(R.layout.write_comment_layout)
                .setShowBottom(true)
                .show(getSupportFragmentManager());
        niceDialog.setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                editText = holder.getView(R.id.edit_input);
                tvComemnt=holder.getView(R.id.tv_fs);
                tvComemnt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtils.isEmpty(editText.getText().toString().trim())){
                            ToastUtils.showToast("请输入评论内容");
                        }else{
                            // Keyboard hiding is delayed by 300 ms on a handler bound to the
                            // current thread's looper, while the submit request goes out at once.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SoftKeyboardUtil.hideSoft(NewsDetailsActivity.this);
                                }
                            }, 300);

                            // The trimmed text is used only for the empty check; the untrimmed
                            // text is what gets sent.
                            sumitComment(newsBean.getNewsId(), editText.getText().toString());
                        }

                    }
                });


            }
        });

    }

    /**
     * 提交评论
     *
     * @param newsId
     * @param comment
     */
    private void sumitComment(String newsId, String comment) {
        // A missing user is sent as an empty user id and the last argument is null; on success the
        // loading dialog and the comment dialog close and the server message is toasted, on
        // failure the comment dialog stays open with its text.
        showLoadingDialog();
        User user = SpUtils.getBean("user_info", User.class);
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).sumitComment(user != null ? user.getUser_id() : "", newsId, comment, null);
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


    /**
     * An anonymous user queries with an empty id; the server's judgecollect value "1" means
     * stored, and any other value resets to unstored.
     */
    private void isStore(String newid) {
        User user = SpUtils.getBean("user_info", User.class);
        String userId = "";
        if (user != null) {
            userId = user.getUser_id();
        }
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).isStore(newid, userId);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                if (object.getString("judgecollect").equals("1")) {
                    //已收藏
                    isStore = true;
                    ivStore.setImageResource(R.mipmap.icon_red_xin);
                    tvStore.setText("已收藏");
                } else {
                    isStore = false;
                    ivStore.setImageResource(R.mipmap.icon_gray_xin);
                    tvStore.setText("收藏");
                }
            }

            // Failure is silent here: no base handling and no change, so the previous store state
            // stays on screen.
            @Override
            protected void onFail(String errorMsg) {
            }
        });
    }

    /**
     * Same flow as isStore, but the flag comes from the content field, where "1" means the item
     * already has this user's zan.
     */
    private void isZan(String tid) {
        User user = SpUtils.getBean("user_info", User.class);
        String userId = "";
        if (user != null) {
            userId = user.getUser_id();
        }
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).isZan(tid, userId);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                if (object.getString("content").equals("1")) {
                    //已点赞
                    isZan = true;
                    ivZan.setImageResource(R.mipmap.icon_red_zan);
                    tvZan.setText("已点赞");
                } else {
                    isZan = false;
                    ivZan.setImageResource(R.mipmap.icon_gray_zan);
                    tvZan.setText("点赞");
                }
            }

            @Override
            protected void onFail(String errorMsg) {
            }
        });
    }

    /**
     * 获取点赞数
     *
     * @param tid
     */
    private void getZanNum(String tid) {
        // An empty content value leaves the previous count on screen; otherwise it is parsed as an
        // integer and shown.
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getZanNum(tid);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                if (!StringUtils.isEmpty(object.getString("content"))) {
                    zanNum = Integer.parseInt(object.getString("content"));
                    setZanNumView(zanNum);
                }

            }

            @Override
            protected void onFail(String errorMsg) {
            }
        });
    }

    /**
     * 获取评论数
     *
     * @param newsId
     */
    private void getCommentNum(String newsId) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("c", "content");
        paramMap.put("f", "getCommentsNUm");
        paramMap.put("tid", newsId);

        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                if (!StringUtils.isEmpty(object.getString("content"))) {
                    // For example 0 hides the badge, 42 shows 42, and 150 shows 99+.
                    int commentNum = Integer.parseInt(object.getString("content"));
                    tvCommentNum.setVisibility(commentNum > 0 ? View.VISIBLE : View.GONE);
                    tvCommentNum.setText(commentNum > 99 ? "99+" : commentNum + "");
                }


            }

            @Override
            protected void onFail(String errorMsg) {
            }
        });
    }

    /**
     * Zero shows nothing; any other value is wrapped in parentheses, so 5 becomes (5).
     */
    private void setZanNumView(int num) {
        if (num == 0) {
            tvZanNum.setText("");

        } else {
            tvZanNum.setText("(" + num + ")");

        }
    }




    /**
     * isCancel comes from isStore at tap time, choosing cancelStore or store; the local flag,
     * label and icon flip only after success, so a failed request leaves them as they were.
     */
    private void store(String newid, boolean isCancel, String userId) {
        showLoadingDialog();
        Call<JSONObject> presenter;
        if (isCancel) {
            presenter = RetrofitApi.getService(NewMediaApi.class).cancelStore(newid, userId);
        } else {
            presenter = RetrofitApi.getService(NewMediaApi.class).store(newid, userId);
        }
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);

                dismissLoadingDialog();
                ToastUtils.showToast(object.getString("content"));
                if (isCancel) {
                    isStore = false;
                    tvStore.setText("收藏");
                    ivStore.setImageResource(R.mipmap.icon_gray_xin);
                } else {
                    isStore = true;
                    tvStore.setText("已收藏");
                    ivStore.setImageResource(R.mipmap.icon_red_xin);
                }

            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();

            }
        });

    }

    /**
     * Builds a generic plugin request with the fixed id zhan, the item id as tid and the user id;
     * exec is minus when cancelling and plus otherwise.
     */
    private void clickZan(String newid, boolean isCancel, String userId) {
        showLoadingDialog();
        Map<String, Object> param = new HashMap<>();
        param.put("c", "plugin");
        param.put("f", "exec");
        param.put("id", "zhan");
        param.put("tid", newid);
        param.put("user_id", userId);
        if (isCancel) {
            param.put("exec", "minus");
        } else {
            param.put("exec", "plus");
        }
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).baseQuest(param);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                ToastUtils.showToast(object.getString("content"));
                if (isCancel) {
                    isZan = false;
                    tvZan.setText("点赞");
                    ivZan.setImageResource(R.mipmap.icon_gray_zan);
                    zanNum--;
                } else {
                    isZan = true;
                    tvZan.setText("已点赞");
                    ivZan.setImageResource(R.mipmap.icon_red_zan);
                    zanNum++;
                }
                // The shown count comes from the response's zannums field, while zanNum is stepped
                // by one locally.
                setZanNumView(object.getInteger("zannums"));
                // This event has no project id, so refreshViews on this screen does not change the
                // follow state for it.
                EventBus.getDefault().post(new RefreshMsgEvent(true));
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();

            }
        });
    }

    /**
     * Back first walks the web view's own history; the activity handles back only when there is no
     * earlier page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }




    /**
     * Uses the dedicated share URL when present and otherwise the article URL; the thumbnail is
     * the news image or the launcher icon, and the description is the note or, if that is empty,
     * the title.
     */
    private void toShare(String shareNewsUrl, String linkUrl, String title, String url, int type) {
        String newsShareUrl ;
        if (!StringUtils.isEmpty(shareNewsUrl)) {
            newsShareUrl = shareNewsUrl;
        } else {
            newsShareUrl = linkUrl;
        }
        UMWeb web = new UMWeb(newsShareUrl);
        web.setTitle(title);//标题
        if (!StringUtils.isEmpty(newsBean.getNewsImg())) {
            //网络图片
            UMImage image = new UMImage(this, newsBean.getNewsImg());
            web.setThumb(image);  //缩略图
        } else {
            //资源文件
            UMImage image = new UMImage(this, R.mipmap.ic_launcher);
            web.setThumb(image);  //缩略图
        }
        web.setDescription(!StringUtils.isEmpty(newsBean.getNote()) ? newsBean.getNote() : title);//描述
        ShareAction shareAction = new ShareAction(this).withMedia(web).setCallback(new UMShareListener() {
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
                // Only errors reach the user, as a toast with the throwable's message; start,
                // result and cancel are only logged.
                ToastUtils.showToast("分享失败:" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LogUtils.d("取消分享");
                LogUtils.d(share_media);
            }
        });
        // Type 0 opens a chooser with all four platforms, types 1 to 4 share directly to one
        // platform, and any other value builds the action without sharing.
        switch (type) {
            case 0:
                shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .open();
                break;
            case 1:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN).share();
                break;
            case 2:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                break;
            case 3:
                shareAction.setPlatform(SHARE_MEDIA.QQ).share();
                break;
            case 4:
                shareAction.setPlatform(SHARE_MEDIA.QZONE).share();
                break;
            default:
                break;
        }

    }


    /**
     * Bridge object exposed to page script as imagelistner; it keeps the context it is given,
     * while openImage starts its activity from the enclosing activity.
     */
    public class JSobject {
        private Context context;

        public JSobject(Context context) {
            this.context = context;
        }

        /**
         * Marks the method callable from page script; the single image URL is wrapped in a list
         * and opened in ShowBigImgActivity at index 0 with the false flag.
         */
        @JavascriptInterface
        public void openImage(String img) {
            ArrayList<String> list = new ArrayList<>();
            list.add(img);
            ShowBigImgActivity.actionStar(NewsDetailsActivity.this, list, 0, false);
        }
    }


    /**
     * Applies only refresh events whose project id equals this item's non-empty project id, for
     * example another screen unfollowing the same project sets focusOn here and redraws the
     * button.
     */
    @Override
    protected void refreshViews(Object event) {
        super.refreshViews(event);
        if (event instanceof RefreshMsgEvent) {      //更新关注状态
            RefreshMsgEvent msgEvent = (RefreshMsgEvent) event;
            if (msgEvent.isRefresh() && newsBean != null && !StringUtils.isEmpty(newsBean.getProject_id()) && newsBean.getProject_id().equals(msgEvent.getProjectId())) {
                focusOn = msgEvent.getFocusType();
                setFocusType(focusOn);
            }
        }


    }

    @Override
    protected void onDestroy() {
        // Detaches the view from its parent before stopping, clearing and destroying it;
        // JavaScript is switched off before the destroy.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        // Releases the share API held for this activity before the base class finishes
        // destruction.
        UMShareAPI.get(this).release();
        super.onDestroy();

    }
}
