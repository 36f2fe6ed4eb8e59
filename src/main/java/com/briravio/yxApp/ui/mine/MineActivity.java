/*
 * Shows the profile screen: a header drawn from the User bean cached under "user_info", entries
 * that open other screens, and a share sheet. initView draws the header once from the cache and
 * then subscribes to two LiveDataBus channels. "show_user_info" redraws from the cache.
 * "get_user_info" fetches the profile from the server, writes it back to the cache with the
 * "is_login" flag, then redraws. Entries that need an account check for a cached bean and open
 * LoginActivity when there is none, and share taps go from showShareDialog to shareTo, with every
 * outcome reported by one shared listener.
 */
package com.briravio.yxApp.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.CircleImageView;
import com.briravio.common.widget.TopBar;
import com.briravio.yxApp.R;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.login.LoginActivity;
import com.briravio.yxApp.ui.mine.activity.AboutActivity;
import com.briravio.yxApp.ui.mine.activity.HistoryActivity;
import com.briravio.yxApp.ui.mine.activity.MyReleaseActivity;
import com.briravio.yxApp.ui.mine.activity.MyStoreActivity;
import com.briravio.yxApp.ui.mine.activity.SettingActivity;
import com.briravio.yxApp.ui.mine.activity.UpdatePwdActivity;
import com.briravio.yxApp.ui.mine.activity.UserInfoActivity;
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

import retrofit2.Call;

public class MineActivity extends BaseActivity {


    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_honor)
    TextView mTvHonor;
    @BindView(R.id.ll_my_release)
    LinearLayout llMyRelase;
    @BindView(R.id.ll_my_comment)
    LinearLayout llMyComment;
    @BindView(R.id.ll_my_store)
    LinearLayout llMyStore;

    /**
     * Last bean read from the cache or parsed from the server, or null when no account is cached;
     * showUserInfo and getUserInfo overwrite it on each call, and the header entries in onClick
     * decide on it as it was when last drawn.
     */
    private User mUser;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;

    @Override
    protected @LayoutRes
    int getLayoutId() {
        return R.layout.activity_mine;
    }

    /**
     * A true value on "get_user_info" triggers a network refresh through getUserInfo, and false
     * does nothing. It is observed with this activity as lifecycle owner, so LiveData delivers
     * events only while the activity is at least started and drops the observer on destroy.
     */
    protected Observer<Boolean> getUserInfoObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean aBoolean) {
            if (aBoolean) {
                getUserInfo();
            }
        }
    };

    /**
     * Counterpart on "show_user_info" that only redraws from the cache, with no request; again
     * only true acts.
     */
    protected Observer<Boolean> showUserInfoObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean aBoolean) {
            if (aBoolean) {
                showUserInfo();
            }
        }
    };

    @Override
    protected void initView() {
        super.initView();
        // Blank title and a back icon on a transparent bar; the next line makes the status bar
        // translucent over the header area.
        mTopBar.setTitle("")
                .setBgIvVisible(false)
                .setLeftImage(R.mipmap.icon_white_back)
                .addStatusBarHeight()
                .hideSpace();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        // The header is drawn before subscribing, so it reflects the cache even if no event ever
        // arrives.
        showUserInfo();
        LiveDataBus.get().with("get_user_info", Boolean.class).observe(this, getUserInfoObserver);
        LiveDataBus.get().with("show_user_info", Boolean.class).observe(this, showUserInfoObserver);
    }

    /**
     * Re-reads the cache on every call and stores the result in mUser, so the header and later
     * header taps follow what is stored now. A null bean selects the logged-out state: default
     * avatar, hidden edit icon, a login prompt as the name and a login hint below it. With a bean,
     * the alias is shown after StringUtils.getTelX, and the avatar URL is passed to the image
     * loader together with the default head drawable.
     */
    private void showUserInfo() {
        mUser = SpUtils.getBean("user_info", User.class);
        if (mUser != null) {
            imageLoader.displayImage(mUser.getSele_avater(), getResources().getDrawable(R.mipmap.icon_default_head), mCivAvatar);
        } else {
            mCivAvatar.setImageResource(R.mipmap.icon_default_head);
        }
        ivEdit.setVisibility(mUser != null ? View.VISIBLE : View.GONE);
        mTvUserName.setText(mUser != null ? StringUtils.getTelX(mUser.getAlias()) : "登录");
        mTvHonor.setText(mUser != null ? "点击修改资料" : "登录后查看更多");
    }

    /**
     * Builds the sheet from share_dialog_layout. Each platform icon dismisses the dialog before
     * calling shareTo with its index, the wechat icon passing 2 and the friends icon 3. The close
     * icon only dismisses.
     */
    private void showShareDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.share_dialog_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        ImageView ivQQ = holder.getView(R.id.iv_qq);
                        ImageView ivQzone = holder.getView(R.id.iv_qzone);
                        ImageView ivFriends = holder.getView(R.id.iv_friends);
                        ImageView ivWechat = holder.getView(R.id.iv_wechat);
                        ImageView ivClose = holder.getView(R.id.iv_close);
                        ivQQ.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                shareTo(0);
                            }
                        });
                        ivQzone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                shareTo(1);
                            }
                        });
                        ivFriends.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                shareTo(3);
                            }
                        });
                        ivWechat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                shareTo(2);
                            }
                        });
                        ivClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setAnimStyle(R.style.dialog_animation_share)
                .show(getSupportFragmentManager());
    }

    /**
     * Shared by every platform in shareTo. Success, error (with the throwable's message appended)
     * and cancel each show a toast, and start is ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast("分享失败:" + t.getMessage());

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showToast("取消了");
        }
    };

    // 0: QQ, 1: QQ空间, 2: 微信, 3: 朋友圈
    private void shareTo(int type) {
        // Every platform gets the same card: the bundled QR code image serves as both the media
        // and its own thumbnail, with a fixed title and description. The switch changes only the
        // target platform and the callback is always shareListener; an index outside 0 to 3
        // matches no case, so nothing is shared.
        UMImage umImage = new UMImage(mContext, R.mipmap.bg_share_qrcode);
        umImage.setTitle("示例资讯APP");
        umImage.setThumb(umImage);
        umImage.setDescription("关注示例资讯APP,了解最美的示例县!");
        switch (type) {
            case 0:
                new ShareAction(this)
                        .withText("示例资讯")
                        .withMedia(umImage)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(shareListener)
                        .share();
                break;
            case 1:
                new ShareAction(this)
                        .withText("示例资讯")
                        .withMedia(umImage)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(shareListener)
                        .share();
                break;
            case 2:
                new ShareAction(this)
                        .withText("示例资讯")
                        .withMedia(umImage)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener)
                        .share();
                break;
            case 3:
                new ShareAction(this)
                        .withText("示例资讯")
                        .withMedia(umImage)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .share();
                break;
        }

    }

    @Override
    protected void initData() {
        super.initData();
    }


    /**
     * One handler for all bound views, dispatched by view id. The avatar, name and view-more
     * targets decide on mUser as last drawn, while password, releases and store decide on user,
     * read from the cache at tap time.
     */
    @OnClick({R.id.tvd_about_us, R.id.tvd_browsing_history, R.id.tvd_common_set, R.id.iv_qrcode, R.id.tvd_reset_password,
            R.id.civ_avatar, R.id.tv_user_name, R.id.ll_my_release, R.id.ll_my_comment, R.id.ll_my_store, R.id.tvd_ysxy, R.id.ll_view_more})
    public void onClick(View v) {
        // A fresh cache read; null routes the account-only entries below to LoginActivity.
        User user = SpUtils.getBean("user_info", User.class);
        switch (v.getId()) {
            case R.id.civ_avatar:
            case R.id.tv_user_name:
            case R.id.ll_view_more:
                ActivityUtils.startActivity(mContext, mUser != null ? UserInfoActivity.class : LoginActivity.class);
                break;
            case R.id.tvd_about_us:
                ActivityUtils.startActivity(mContext, AboutActivity.class);
                break;
            case R.id.tvd_browsing_history:
                ActivityUtils.startActivity(mContext, HistoryActivity.class);
                break;
            case R.id.tvd_common_set:
                ActivityUtils.startActivity(mContext, SettingActivity.class);
                break;
            // The QR code icon opens the share sheet rather than any scanner.
            case R.id.iv_qrcode:
                showShareDialog();
                break;
            case R.id.tvd_reset_password:
                ActivityUtils.startActivity(mContext, user != null ? UpdatePwdActivity.class : LoginActivity.class);
                break;
            case R.id.ll_my_release:
                if (user != null) {
                    MyReleaseActivity.actionStar(mContext);
                } else {
                    ActivityUtils.startActivity(mContext, LoginActivity.class);
                }
                break;
            // Opens the same HistoryActivity as the browsing history entry, with no login check.
            case R.id.ll_my_comment:
                ActivityUtils.startActivity(mContext, HistoryActivity.class);
                break;
            case R.id.ll_my_store:
                if (user != null) {
                    MyStoreActivity.actionStar(mContext);
                } else {
                    ActivityUtils.startActivity(mContext, LoginActivity.class);
                }
                break;
            // The privacy agreement page is shown in the shared WebviewActivity, which receives
            // its title and url as extras.
            case R.id.tvd_ysxy:
                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("title", "隐私协议");
                intent.putExtra("url", "http://app.news-portal.example/ys/");
                ActivityUtils.startActivity(mContext, intent);
                break;
        }
    }

    /**
     * Sends the cached user id, or an empty string when no bean is cached, and handles the reply
     * asynchronously through enqueue. On success the bean is stored back under "user_info" and
     * "is_login" is set to true before the redraw, so both keys change together. Failures go only
     * to BaseCallBack's own onFail, leaving the cache and header as they were.
     */
    protected void getUserInfo() {
        mUser = SpUtils.getBean("user_info", User.class);
        Call<JSONObject> userInfoCall = RetrofitApi.getService(NewMediaApi.class).getUserInfo(mUser != null ? mUser.getUser_id() : "");
        userInfoCall.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                // Logs the whole response as JSON before it is parsed.
                LogUtils.d(JSON.toJSONString(object));
                // The "content" object replaces the cached bean, and the header is redrawn from it.
                mUser = JSON.parseObject(object.getString("content"), User.class);
                SpUtils.put("user_info", mUser);
                SpUtils.put("is_login", true);
                showUserInfo();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the share API instance obtained for this activity before the base teardown
        // runs.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }


}
