/*
 * Shows five fragments in a ViewPager under a custom bottom bar of five tab layouts. index holds
 * the current tab. A touch on a tab, a LiveDataBus SWITCH_TAB event and state restore each run
 * setNormal, switchFragment and selectTab in that order: clear every highlight, move the pager,
 * then highlight one tab. Startup also runs an UpdateManager check whose downloaded APK is
 * installed, and shows an agreement dialog until it is accepted. Back presses go first to the Jzvd
 * player and otherwise need a second press within two seconds.
 */
package com.briravio.yxApp.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.base.BaseFragmentPagerAdapter;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.community.fragment.CommunityFragment;
import com.briravio.yxApp.ui.discover.DiscoverFragment;
import com.briravio.yxApp.ui.home.fragment.HomeFragment;
import com.briravio.yxApp.ui.matrix.fragment.MatrixFragment;
import com.briravio.yxApp.ui.tvLive.fragment.LiveBroadcastFragment;
import com.briravio.yxApp.update.UpdateManager;
import com.briravio.yxApp.utils.Clickable;
import com.briravio.yxApp.utils.InstallApkUtil;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * LiveDataBus key; posting an Integer 0 to 4 on it switches to that tab while this activity's
     * lifecycle is active.
     */
    public static final String SWITCH_TAB = "switch_tab";
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.rl_home)
    RelativeLayout mRlHome;
    @BindView(R.id.rl_rmedia)
    RelativeLayout mRlRmedia;
    @BindView(R.id.rl_matrix)
    RelativeLayout mRlMatrix;
    @BindView(R.id.rl_community)
    RelativeLayout mRlCommunity;
    @BindView(R.id.rl_discover)
    RelativeLayout mRlDiscover;
    @BindView(R.id.iv_01)
    ImageView iv_01;
    @BindView(R.id.iv_02)
    ImageView iv_02;
    @BindView(R.id.iv_03)
    ImageView iv_03;
    @BindView(R.id.iv_04)
    ImageView iv_04;
    @BindView(R.id.iv_05)
    ImageView iv_05;
    @BindView(R.id.tv_tab_01)
    TextView tv_tab1;
    @BindView(R.id.tv_tab_02)
    TextView tv_tab2;
    @BindView(R.id.tv_tab_03)
    TextView tv_tab3;
    @BindView(R.id.tv_tab_04)
    TextView tv_tab4;
    @BindView(R.id.tv_tab_05)
    TextView tv_tab5;
    /**
     * List order sets the tab numbers: 0 home, 1 live broadcast, 2 matrix, 3 community, 4
     * discover; knobDown and selectTab use the same numbering.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private BaseFragmentPagerAdapter mAdapter;
    /**
     * Time of the last back press that showed the exit toast; being static, it is shared by every
     * MainActivity instance in the process.
     */
    private static long mPreTime;
    /**
     * Current tab, 0 to 4; saved in onSaveInstanceState and read back in onRestoreInstanceState.
     */
    private int index = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    protected void initView() {
        super.initView();
        initViewPager();
        mRlHome.setOnTouchListener(this);
        mRlRmedia.setOnTouchListener(this);
        mRlMatrix.setOnTouchListener(this);
        mRlDiscover.setOnTouchListener(this);
        mRlCommunity.setOnTouchListener(this);
        // Observing with this activity as the lifecycle owner ties delivery of tab events to its
        // lifecycle.
        LiveDataBus.get().with(SWITCH_TAB, Integer.class).observe(this, switchTab);
        checkApk();
        // Only emptiness is tested; accepting stores a non-empty string, after which the dialog no
        // longer appears on later launches.
        if (StringUtils.isEmpty(SpUtils.getString("show_ysxy"))) {
            showYSXYDialog();
        }

    }

    /**
     * Kept so onActivityResult can try the install again after the install-permission screen
     * returns.
     */
    private File downApkFile;

    private void checkApk() {
        // Download results are posted with runOnUiThread before the code shows a toast or starts
        // installing; an up-to-date check does nothing.
        new UpdateManager(MainActivity.this, new UpdateManager.OnDownloadListener() {
            @Override
            public void isNewest() {
            }

            @Override
            public void onDownloadSuccess(File apkFile) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (apkFile != null) {
                            downApkFile = apkFile;
                            InstallApkUtil.installAll(mContext, apkFile);
                        }
                    }
                });
            }

            @Override
            public void onDownloadFailed(String msg) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(msg);
                    }
                });
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d("onNewIntent-----------" + index);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtils.d("onSaveInstanceState");
        // Storing index lets a recreated activity return to the same tab instead of the first one.
        outState.putInt("index", index);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtils.d("onRestoreInstanceState");
        // Applies the saved tab through the same three steps as a tap, replacing the first-tab
        // highlight that initViewPager set.
        index = savedInstanceState.getInt("index");
        setNormal();
        switchFragment(index);
        selectTab();
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void initViewPager() {
        mFragments.add(new HomeFragment());
        mFragments.add(new LiveBroadcastFragment());
        mFragments.add(new MatrixFragment());
        mFragments.add(new CommunityFragment());
        mFragments.add(new DiscoverFragment());
        mAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(index);
        // The limit equals the fragment count, 5, so all pages stay created instead of being
        // destroyed when far from the current one.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // The initial highlight assumes the pager starts on tab 0.
        iv_01.setSelected(true);
        tv_tab1.setTextColor(getResources().getColor(R.color.black_02));
    }

    private void switchFragment(int index) {
        mViewPager.setCurrentItem(index);
    }

    /**
     * The tab switches on ACTION_DOWN, not on release. Returning false leaves the touch unconsumed
     * for the view's other handling. Both animations are loaded again on every touch event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Animation animDown = AnimationUtils.loadAnimation(this, R.anim.show_down);
        Animation animUp = AnimationUtils.loadAnimation(this, R.anim.show_up);
        RelativeLayout layout = (RelativeLayout) v;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            layout.startAnimation(animDown);
            animDown.setFillAfter(true);
            layout.startAnimation(animUp);
            animUp.setFillAfter(true);
            knobDown(v);
        }
        return false;
    }


    /**
     * Maps the touched layout to a tab number: community is 3 and discover is 4, matching the
     * fragment order. An id not listed leaves index as it was, but the bar is still redrawn.
     */
    private void knobDown(View v) {
        switch (v.getId()) {
            case R.id.rl_home:
                index = 0;
                break;
            case R.id.rl_rmedia:
                index = 1;
                break;
            case R.id.rl_matrix:
                index = 2;
                break;
            case R.id.rl_discover:
                index = 4;
                break;
            case R.id.rl_community:
                index = 3;
                break;
        }
        setNormal();
        switchFragment(index);
        selectTab();
    }

    /**
     * All five tabs are cleared first, so after selectTab exactly one is highlighted.
     */
    private void setNormal() {
        iv_01.setSelected(false);
        iv_02.setSelected(false);
        iv_03.setSelected(false);
        iv_04.setSelected(false);
        iv_05.setSelected(false);
        tv_tab1.setTextColor(getResources().getColor(R.color.gray_66));
        tv_tab2.setTextColor(getResources().getColor(R.color.gray_66));
        tv_tab3.setTextColor(getResources().getColor(R.color.gray_66));
        tv_tab4.setTextColor(getResources().getColor(R.color.gray_66));
        tv_tab5.setTextColor(getResources().getColor(R.color.gray_66));
    }

    /**
     * An index outside 0 to 4 leaves every tab unhighlighted.
     */
    private void selectTab() {
        switch (index) {
            case 0:
                iv_01.setSelected(true);
                tv_tab1.setTextColor(getResources().getColor(R.color.black_02));
                break;
            case 1:
                iv_02.setSelected(true);
                tv_tab2.setTextColor(getResources().getColor(R.color.black_02));
                break;
            case 2:
                iv_03.setSelected(true);
                tv_tab3.setTextColor(getResources().getColor(R.color.black_02));
                break;
            case 3:
                iv_04.setSelected(true);
                tv_tab4.setTextColor(getResources().getColor(R.color.black_02));
                break;
            case 4:
                iv_05.setSelected(true);
                tv_tab5.setTextColor(getResources().getColor(R.color.black_02));
                break;
        }
    }

    protected Observer<Integer> switchTab = new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable Integer tabIndex) {

            // A null value is ignored, so the current tab stays.
            if (tabIndex != null) {
                index = tabIndex;
                setNormal();
                switchFragment(index);
                selectTab();
            }

        }
    };

    /**
     * setOutCancel(false) stops outside taps from closing the dialog, so one of its two buttons
     * must be used. The clickable span covers only yx: tt is 3 spaces plus 4 characters, so the
     * span runs from 7 to 13.
     */
    private void showYSXYDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.pop_ysxy_layout)
                .setConvertListener(new ViewConvertListener() {

                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        TextView tvNoAgree = holder.getView(R.id.tv_cancel);
                        TextView tvAgree = holder.getView(R.id.tv_sure);
                        TextView tvClick = holder.getView(R.id.tv_click);
                        String tt = "   如您同意";
                        String yx = "《隐私协议》";
                        SpannableString spannableString = new SpannableString(tt + yx + "，可点击“同意”开始使用我们的产品和相关服务。");
                        spannableString.setSpan(new Clickable(new Clickable.ClickView() {
                            @Override
                            public void toClick() {
                                Intent intent = new Intent(mContext, WebviewActivity.class);
                                intent.putExtra("url", "http://news-app.example/ys/");
                                intent.putExtra("title", "隐私协议");
                                ActivityUtils.startActivity(mContext, intent);
                            }
                        }, true), tt.length(), tt.length() + yx.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvClick.setText(spannableString);
                        // Without LinkMovementMethod the span is drawn but taps on it do nothing.
                        tvClick.setMovementMethod(LinkMovementMethod.getInstance());// 设置可点击的区域为textView
                        tvNoAgree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Declining stores nothing and closes the activity, so the dialog
                                // appears again on the next launch.
                                finish();
                            }
                        });
                        tvAgree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Any non-empty value here stops initView from showing the dialog
                                // again.
                                SpUtils.put("show_ysxy", "false");
                            }
                        });
                    }
                })
                .setOutCancel(false)
                .setAnimStyle(R.style.dialog_animation_share)
                .show(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the press, nothing else happens.
        if (Jzvd.backPress()) {
            return;
        }
        // mPreTime starts at 0, so the first press always shows the toast. A press at 10000 ms
        // followed by one at 11500 ms (gap 1500) exits. A second press at 12500 ms (gap 2500)
        // shows the toast again and resets the time.
        if (System.currentTimeMillis() - mPreTime > 2000) {// 如果两次按键时间间隔大于2秒，则不退出
            mPreTime = System.currentTimeMillis(); // 更新mPreTime
            ToastUtils.showToast("再点击一次退出");
            return; // 拦截事件
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // All videos are released whenever the activity is paused, so none keep playing behind
        // another screen.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The matching request code marks a return from the install-permission request, and the
        // install runs again with the file kept from the download.
        if (requestCode == InstallApkUtil.INSTALL_PERMISS_CODE) {
            InstallApkUtil.installApk(downApkFile, mContext);
        }
    }
}
