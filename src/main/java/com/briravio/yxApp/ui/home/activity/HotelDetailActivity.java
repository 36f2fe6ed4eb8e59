/*
 * Shows one hotel's details from a bean passed in the launching Intent. The screen has a swipeable
 * picture pager with a page counter, text fields, an optional video player, map navigation and a
 * phone action that asks for confirmation before dialing. actionStar packs the bean under
 * "intent_param"; initView reads it back, fills the views, parses the coordinates and creates the
 * picture adapter. initClick attaches the image-tap handler only if that adapter already exists.
 * The video engine is released on stop and gets the back key first, and dialing goes through a
 * CALL_PHONE permission request before ACTION_CALL.
 */
package com.briravio.yxApp.ui.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.customMedia.JZMediaIjk;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.imageloader.ImageLoader;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.MyJzvd;
import com.briravio.common.widget.dialog.ConfirmDialog;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.community.activity.ShowBigImgActivity;
import com.briravio.yxApp.ui.home.adapter.ImgPagerAdapter;
import com.briravio.yxApp.ui.home.bean.ScenicHotelBean;
import com.briravio.yxApp.utils.NavigationUtil;

import java.util.ArrayList;

public class HotelDetailActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_navigation)
    ImageView ivNavigation;
    @BindView(R.id.iv_phone)
    ImageView ivTel;
    @BindView(R.id.tv_scenic_title)
    TextView tvScenicTitle;
    @BindView(R.id.tv_open_time)
    TextView tvOpenTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.video_player)
    MyJzvd videoPlayer;
    /**
     * Hotel passed in by actionStar. If the extra is missing it stays null: no text is filled,
     * navigation does nothing and the phone button shows a toast.
     */
    private ScenicHotelBean.ContentBean.RslistBean bean;
    private ImgPagerAdapter mImgAdapter;
    private ImageLoader imageLoader;
    /**
     * Parts of the bean's comma-separated longitudet string, for example "120.15,30.28" gives
     * ["120.15", "30.28"], passed in that order to the map call. It is null when there is no bean.
     */
    private String[] points;
    /**
     * Copy of the picture URLs kept as an ArrayList, the form ShowBigImgActivity takes together
     * with the tapped position.
     */
    private ArrayList<String> imgs = new ArrayList<>();

    /**
     * The bean goes in as a Serializable extra under "intent_param", the same key initView reads
     * it from.
     */
    public static void actionStar(Context mContext, ScenicHotelBean.ContentBean.RslistBean itemBean) {
        Intent intent = new Intent(mContext, HotelDetailActivity.class);
        intent.putExtra("intent_param", itemBean);
        ActivityUtils.startActivity(mContext, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // The media engine is set statically for every Jzvd player, so it must be in place before
        // setUp below.
        JZMediaIjk jzMediaIjk = new JZMediaIjk();
        Jzvd.setMediaInterface(jzMediaIjk);
        imageLoader = new GlideImageLoader();
        videoPlayer.setProgressVisible(true);
        videoPlayer.setFullscreenButtonVisible(true);
        bean = (ScenicHotelBean.ContentBean.RslistBean) getIntent().getSerializableExtra("intent_param");
        if (bean != null) {
            // The string is split once here, so the navigation click only has to index the parts.
            points = bean.getLongitudet().split(",");
            if (!bean.getPictures().isEmpty()) {
                imgs.addAll(bean.getPictures());
                mImgAdapter = new ImgPagerAdapter(mContext, bean.getPictures());
                viewPager.setAdapter(mImgAdapter);
                // The counter starts at the first page, so five pictures give "1/5张".
                tvIndex.setText("1/" + bean.getPictures().size() + "张");
            }
            tvScenicTitle.setText(bean.getTitle());
            tvAddress.setText("地址导航：" + bean.getScenicaddress());
            tvOpenTime.setText("营业时间：" + bean.getBusinesstime());
            tvPrice.setText("官方价格：" + bean.getOfficialprice());
            tvPhone.setText("联系电话：" + bean.getLtelephone());
            tvIntroduce.setText(bean.getScenicnote());
            if (!StringUtils.isEmpty(bean.getVideo())) {
                videoPlayer.setVisibility(View.VISIBLE);
                if (!bean.getPictures().isEmpty()) {
                    // The first picture doubles as the video thumbnail when there is one.
                    imageLoader.displayImage(bean.getPictures().get(0), videoPlayer.thumbImageView);
                }
                // Clearing saved progress for this URL makes the video start from the beginning,
                // and releasing all players first stops any other video still playing before this
                // one is set up.
                JzvdStd.clearSavedProgress(mContext, bean.getVideo());
                Jzvd.releaseAllVideos();
                videoPlayer.setUp(new JZDataSource(bean.getVideo(), ""), Jzvd.SCREEN_NORMAL);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops and frees playback once the screen is no longer visible.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the key itself, such as leaving
        // fullscreen, and only otherwise does the activity handle back.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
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
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is zero-based, so selecting index 2 of five pictures shows "3/5张".
                tvIndex.setText(position + 1 + "/" + bean.getPictures().size() + "张");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // the adapter only exists when the hotel has pictures
        if (mImgAdapter != null) {
            mImgAdapter.setImgClick(new ImgPagerAdapter.ImgClick() {
                @Override
                public void imgClick(int position) {
                    // The full list goes along with the tapped index so the big-image screen opens
                    // on the same picture.
                    ShowBigImgActivity.actionStar(mContext, imgs, position, false);
                }
            });
        }
        ivNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least two parts are needed: a value with no comma yields one part and the tap
                // is ignored.
                if (points != null && points.length > 1) {
                    NavigationUtil.openMap(HotelDetailActivity.this, Double.parseDouble(points[0]), Double.parseDouble(points[1]), bean.getScenicaddress());
                }
            }
        });
        ivTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or empty number shows a toast instead of the confirm dialog.
                if (bean != null && !StringUtils.isEmpty(bean.getLtelephone())) {
                    showSureDialog(bean.getLtelephone());
                } else {
                    ToastUtils.showToast("联系方式为空");
                }
            }
        });
    }

    /**
     * In this dialog the view with id negativeButton dismisses it and then calls call(tel), while
     * positiveButton only dismisses it.
     */
    private void showSureDialog(final String tel) {
        final ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.setTxt("是否拨打" + tel + "?", "确认");
        dialog.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                call(tel);
            }
        });
        dialog.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void call(String phone) {
        // Dialing waits for CALL_PHONE. When it is granted, ACTION_CALL with a "tel:" URI places
        // the call directly; when it is denied, a toast asks the user to enable the phone
        // permission.
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                startActivity(intent);
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                ToastUtils.showToast("请打开电话权限");

            }
        }, Manifest.permission.CALL_PHONE);
    }
}
