/*
 * Shows a list of videos as full-screen vertical pages and plays the one on screen, starting at an
 * index passed by the caller. `initView` fills the adapter from the serialized list and, for a
 * non-zero index, shows a cover view and smooth-scrolls to that page. `initClick` then wires the
 * pager callbacks, which play the selected page and release the shared player when that page
 * leaves. It also wires the adapter's item callbacks, which dispatch like, comment and share by
 * type; like and comment send a logged-out user to the login screen. `initClick` uses
 * `mLayoutManager` and `mAdapter` created in `initView`, so `initView` must run first, and
 * `mCurrentPosition` is the state both paths share.
 */
package com.briravio.yxApp.ui.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.SoftKeyboardUtil;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.common.widget.douyin.OnViewPagerListener;
import com.briravio.common.widget.douyin.ViewPagerLayoutManager;
import com.briravio.yxApp.R;
import com.briravio.yxApp.common.Constant;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.community.adapter.VideoListAdapter;
import com.briravio.yxApp.ui.community.bean.BaoLiaoListBean;
import com.briravio.yxApp.ui.login.LoginActivity;
import com.briravio.yxApp.ui.mine.bean.User;
import com.briravio.yxApp.view.TopSmoothScroller;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 播放视频列表
 */
public class PlayVideoListActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.view_loading)
    View viewCover;
    @BindView(R.id.top_bar)
    TopBar topBar;

    /**
     * Pages one item per screen; its listener, set in `initClick`, drives which video plays.
     */
    private ViewPagerLayoutManager mLayoutManager;
    private VideoListAdapter mAdapter;
    private TopSmoothScroller topSmoothScroller;
    /**
     * Index of the page meant to be playing: seeded from the intent, overwritten on each page
     * selection, and compared in `onPageRelease`.
     */
    private int mCurrentPosition;
    private NiceDialog niceDialog;
    /**
     * The same list instance backs the adapter, and like results update its items' praiseid in
     * place.
     */
    private List<BaoLiaoListBean.ContentBean.RslistBeanX> dataList = new ArrayList<>();

    /**
     * The cast only satisfies the compiler; the list passed in must really be Serializable at
     * runtime (an ArrayList is), or the cast throws ClassCastException.
     */
    public static void actionStar(Context context, List<BaoLiaoListBean.ContentBean.RslistBeanX> list, int position) {
        Intent intent = new Intent(context, PlayVideoListActivity.class);
        intent.putExtra(Constant.INTENT_PARAM1, (Serializable) list);
        intent.putExtra(Constant.INTENT_PARAM2, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTransparentForWindow(this);
        topBar.setLeftImage(R.mipmap.ic_arrow_white)
                .hideSpace()
                .setBgIvVisible(false)
                .addStatusBarHeight()
                .setTitle("");
        niceDialog = new NiceDialog();
        // The list extra must be present: a missing extra yields null and `addAll` throws a
        // NullPointerException.
        dataList.addAll((List<BaoLiaoListBean.ContentBean.RslistBeanX>) getIntent().getSerializableExtra(Constant.INTENT_PARAM1));
        mCurrentPosition = getIntent().getIntExtra(Constant.INTENT_PARAM2, 0);
        mAdapter = new VideoListAdapter(mContext, dataList);
        rvList.setAdapter(mAdapter);
        mLayoutManager = new ViewPagerLayoutManager(mContext, OrientationHelper.VERTICAL);
        topSmoothScroller = new TopSmoothScroller(mContext);
        // For index 0 the list already shows the right page, so no scroll is needed; for example,
        // opening at index 3 shows the cover, scrolls to 3, then `onPageSelected(3)` hides the
        // cover and plays.
        topSmoothScroller.setTargetPosition(mCurrentPosition);
        rvList.setLayoutManager(mLayoutManager);
        if (mCurrentPosition != 0) {
            viewCover.setVisibility(View.VISIBLE);
            mLayoutManager.startSmoothScroll(topSmoothScroller);
        }

    }

    @Override
    protected void initClick() {
        super.initClick();
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // The size check guards a stale index: with 5 items and a start index of 7,
                // nothing plays.
                if (!dataList.isEmpty()) {
                    if (dataList.size() > mCurrentPosition)
                        playVideo(mCurrentPosition);
                }
                LogUtils.d("播放视频1");
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                LogUtils.d("播放视频2");
                // Hiding the cover here ends the loading state set in `initView` for non-zero
                // start indexes.
                mCurrentPosition = position;
                viewCover.setVisibility(View.GONE);
                playVideo(position);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Only the page that is currently playing releases the player; releasing for any
                // other page would stop the video the user is watching.
                if (mCurrentPosition == position) {
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                }
            }
        });
        mAdapter.setVedioItemClick(new VideoListAdapter.VedioItemClick() {
            @Override
            public void vedioClick(int position, int type, ImageView iv) {
                // The user is read at click time, so logging in through `LoginActivity` takes
                // effect on the next click without reopening this screen.
                User user = SpUtils.getBean("user_info", User.class);
                switch (type) {
                    case 0:
                        //赞点击事件
                        if (user != null) {
                            // A praiseid of 0 means not yet liked, so the click likes; any other
                            // value cancels. On success `clickZan` sets praiseid back to 1 or 0,
                            // so the next click goes the other way.
                            if (dataList.get(position).getPraiseid() == 0) {
                                clickZan(dataList.get(position).getId(), false, position, iv, user.getUser_id());
                            } else {
                                clickZan(dataList.get(position).getId(), true, position, iv, user.getUser_id());
                            }
                        } else {
                            startActivity(new Intent(mContext, LoginActivity.class));
                        }

                        break;
                    case 1:
                        if (user != null) {
                            // Passing null as pid sends a comment on the video itself rather than
                            // a reply.
                            showCommentDialog(dataList.get(position).getId(), null);
                        } else {
                            startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        //评论点击事件
                        break;
                    // Sharing needs no login and uses the item's title for both title and
                    // description.
                    case 2:
                        //分享点击事件
                        toShare(dataList.get(position).getShareUrl(),
                                dataList.get(position).getTitle(),
                                dataList.get(position).getThumb(),
                                dataList.get(position).getTitle());
                        break;
                    default:
                        break;
                }
            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video_list;
    }

    private void playVideo(int position) {
        // `findViewByPosition` returns null for an item that is not laid out yet, in which case
        // nothing plays.
        View itemView = rvList.getLayoutManager().findViewByPosition(position);
        if (itemView != null) {
            // Each page carries its own player view, so the item layout must contain
            // `R.id.video_player`.
            NiceVideoPlayer vedioPlayer = itemView.findViewById(R.id.video_player);
            vedioPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing the shared player on stop ends playback when the screen leaves the foreground.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * The same `NiceDialog` instance is reused for every comment, and `convertView` rebinds the
     * input and send button each time it is shown.
     */
    public void showCommentDialog(final String id, final String pid) {
        niceDialog.setLayoutId(R.layout.write_comment_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        EditText editText = holder.getView(R.id.edit_input);
                        TextView tv = holder.getView(R.id.tv_fs);
                        editText.setHint("评论");
                        // Posting delays the keyboard request until the edit text is attached,
                        // when the keyboard can be shown for it.
                        editText.post(new Runnable() {
                            @Override
                            public void run() {
                                SoftKeyboardUtil.showImm(PlayVideoListActivity.this, editText);
                            }
                        });
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only zero-length text is rejected here; trimming is applied
                                // afterwards, when the content is passed on.
                                if (StringUtils.isEmpty(editText.getText().toString())) {
                                    ToastUtils.showToast("请输入评论内容");
                                    return;
                                }
                                sumitComment(id, pid, editText.getText().toString().trim());
                                editText.setText("");
                                niceDialog.dismiss();
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }

    private void sumitComment(String id, String pid, String content) {
        // The loading dialog is shown before the request, and both callbacks dismiss it.
        showLoadingDialog();
        User user = SpUtils.getBean("user_info", User.class);
        // When no user is stored, an empty string is sent as the user id.
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).sumitComment(user != null ? user.getUser_id() : ("")
                , id, content, pid);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(response);
                dismissLoadingDialog();
                // The server's "content" field is shown to the user as the result message.
                ToastUtils.showToast(response.getString("content"));
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

    private void clickZan(String tid, boolean isCancel, int position, ImageView iv, String userId) {
        showLoadingDialog();
        Call<JSONObject> presenter;
        // `isCancel` selects the endpoint: cancel removes an existing like, otherwise a new like
        // is added.
        if (isCancel) {
            presenter = RetrofitApi.getService(NewMediaApi.class).cancelZan(tid, userId);
        } else {
            presenter = RetrofitApi.getService(NewMediaApi.class).clickZan(tid, userId);
        }
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(response);
                // The icon and praiseid change only after the server succeeds, so a failed request
                // leaves both as they were.
                if (isCancel) {
                    dataList.get(position).setPraiseid(0);
                    iv.setImageResource(R.mipmap.icon_white_xin);
                } else {
                    iv.setImageResource(R.mipmap.icon_red_xin);
                    dataList.get(position).setPraiseid(1);
                }
                dismissLoadingDialog();
                ToastUtils.showToast(response.getString("content"));

            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

    private void toShare(String shareUrl, String title, String img, String desc) {
        // An empty share URL does nothing, with no share panel and no message.
        if (!StringUtils.isEmpty(shareUrl)) {
            UMWeb web = new UMWeb(shareUrl);
            web.setTitle(title);
            // Without an image URL, the app launcher icon is used as the thumbnail.
            if (!StringUtils.isEmpty(img)) {
                UMImage image = new UMImage(this, img);
                web.setThumb(image);
            } else {
                UMImage image = new UMImage(this, R.mipmap.ic_launcher);
                web.setThumb(image);
            }
            web.setDescription(title);
            // The share panel offers four targets, and each callback only logs the outcome.
            new ShareAction(PlayVideoListActivity.this).withMedia(web)
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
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
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            LogUtils.d("取消分享");
                            LogUtils.d(share_media);
                        }
                    }).open();
        }

    }

    @Override
    protected void onDestroy() {
        // Share API resources held for this activity are released before it is destroyed.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }
}
