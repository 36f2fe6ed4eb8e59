/*
 * Shows a gallery of image news items passed in the launching Intent, one item per page with its
 * caption and a "- n/total -" counter, and shares a link through the Umeng share panel. actionStar
 * puts the list and the share URL into the Intent. initView reads them, collects each item's image
 * path into imgs and builds the pager adapter. initClick attaches the listeners, and each image
 * tap toggles the back button and the bottom bar. Share results come through onActivityResult,
 * which forwards them to Umeng, and the Umeng instance is released in onDestroy.
 */
package com.briravio.yxApp.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.yxApp.R;
import com.briravio.yxApp.common.Constant;
import com.briravio.yxApp.ui.community.adapter.ImgShowPageAdapter;
import com.briravio.yxApp.ui.home.bean.ImageNewsBean;
import com.briravio.yxApp.utils.AnimationUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImgNewsDetailActivity extends BaseActivity {


    @BindView(R.id.viewpager_imgs)
    ViewPager viewPager;
    @BindView(R.id.iv_title_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_inditor)
    TextView tvInditor;
    @BindView(R.id.tv_img_content)
    TextView tvImgContent;
    /**
     * Items read from the Intent. Page index i shows item i because imgs is built from this list
     * in the same order.
     */
    private List<ImageNewsBean> imgList;
    private ImgShowPageAdapter imgShowPageAdapter;
    private String shareUrl;
    /**
     * Image paths in the same order as imgList, also used as the source of the share thumbnail.
     */
    private List<String> imgs = new ArrayList<>();

    public static void actionStar(Context mContext, List<ImageNewsBean> imgList, String shareUrl) {
        Intent intent = new Intent(mContext, ImgNewsDetailActivity.class);
        // The list is cast to Serializable to fit putExtra, so the list passed in must implement
        // Serializable or the cast throws.
        intent.putExtra("intent_param", (Serializable) imgList);
        intent.putExtra(Constant.INTENT_PARAM1, shareUrl);
        ActivityUtils.startActivity(mContext, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img_news_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        imgList = (List<ImageNewsBean>) getIntent().getSerializableExtra("intent_param");
        shareUrl = getIntent().getStringExtra(Constant.INTENT_PARAM1);
        // A null or empty list leaves the pager empty and the adapter null, so initClick skips the
        // image-tap handler and the share button returns early.
        if (imgList != null && !imgList.isEmpty()) {
            for (int i = 0; i < imgList.size(); i++) {
                imgs.add(imgList.get(i).getImgPath());
            }
            tvImgContent.setText(imgList.get(0).getImgContent());
            // With four items the counter starts as "- 1/4 -".
            tvInditor.setText("- " + 1 + "/" + imgList.size() + " -");
            imgShowPageAdapter = new ImgShowPageAdapter(mContext, imgs, false);
            viewPager.setAdapter(imgShowPageAdapter);
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgList == null || imgList.isEmpty()) {
                    return;
                }
                // The first item's caption serves as both title and description, whatever page is
                // showing.
                toShare(shareUrl, imgList.get(0).getImgContent(), imgList.get(0).getImgContent());
            }
        });
        // the adapter only exists when there are images
        if (imgShowPageAdapter != null) {
            imgShowPageAdapter.setImgClickBack(new ImgShowPageAdapter.ImgClickBack() {
                @Override
                public void imgClick() {
                    // When isShowBottom is true both bars are on screen, and a tap slides the back
                    // button up and the bottom bar down out of view. The next tap plays the
                    // reverse animations and sets the flag back to true.
                    if (isShowBottom) {
                        isShowBottom = false;
                        AnimationUtil.animationToUp(ivBack);
                        AnimationUtil.animationToDown(llBottom);
                    } else {
                        isShowBottom = true;
                        AnimationUtil.animationUpReverse(ivBack);
                        AnimationUtil.animationDownReverse(llBottom);
                    }
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is zero-based, so the third of four pages shows imgList.get(2)'s
                // caption and "- 3/4 -".
                tvImgContent.setText(imgList.get(position).getImgContent());
                tvInditor.setText("- " + (position + 1) + "/" + imgList.size() + " -");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Starts true to match the bars being visible at launch, and only the image-tap handler flips
     * it.
     */
    boolean isShowBottom = true;

    /**
     * The thumbnail is the first image path, or the launcher icon when there are no images.
     */
    private void toShare(String shareUrl, String title, String desc) {

        UMWeb web = new UMWeb(shareUrl);

        web.setTitle(title);
        if (!imgs.isEmpty()) {
            UMImage image = new UMImage(this, imgs.get(0));
            web.setThumb(image);  //缩略图
        } else {
            UMImage image = new UMImage(this, R.mipmap.ic_launcher);
            web.setThumb(image);  //缩略图
        }
        web.setDescription(desc);

        // The callback only logs for start, success and cancel, and on error it also shows the
        // error message in a toast.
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
                ToastUtils.showToast("分享失败:" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LogUtils.d("取消分享");
                LogUtils.d(share_media);
            }
        });
        // The panel offers exactly four platforms: QQ, Qzone, WeChat and WeChat Moments.
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).open();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets Umeng receive what the platform app returns, so the share
        // callback above can fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the Umeng resources held for this activity.
        UMShareAPI.get(this).release();    // 友盟 分享 释放
    }
}
