/*
 * Settings screen that shows the cache size and app version, clears cached files, checks for and
 * installs updates, and logs the user out. initView fills the cache and version labels, and
 * onClick handles the three clickable rows. onResume shows the logout entry only while a user is
 * saved. Logout goes through a confirm dialog and a server call; it then removes the saved user
 * and tells other screens through LiveDataBus and EventBus. An update downloaded through
 * UpdateManager is kept in downApkFile, so onActivityResult can try the install again.
 */
package com.briravio.yxApp.ui.mine.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.DataCleanManager;
import com.briravio.common.utils.FileUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.common.widget.dialog.ConfirmDialog;
import com.briravio.yxApp.R;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.home.bean.RefreshMsgEvent;
import com.briravio.yxApp.ui.mine.bean.User;
import com.briravio.yxApp.update.UpdateManager;
import com.briravio.yxApp.utils.InstallApkUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

// 设置界面
public class SettingActivity extends BaseActivity {


    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.tv_version_name)
    TextView mTvVersionName;
    @BindView(R.id.tv_login_out)
    TextView mTvLoginOut;
    @BindView(R.id.tv_cache)
    TextView mTvCache;
    @BindView(R.id.tv_com)
    TextView mTvCom;

    /**
     * Last downloaded update package. It stays null until a download succeeds, and
     * onActivityResult reuses it.
     */
    private File downApkFile;
    /**
     * Read in initView; stays 0 if the package lookup fails.
     */
    private int versionCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar.setTitle(R.string.common_set).setWhiteModel(true);
        StatusBarUtil.setLightMode(this);
        try {
            // The cache size is only shown on screen, so a failure here just leaves the label
            // unchanged.
            mTvCache.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        PackageManager pm = getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            mTvVersionName.setText(info.versionName);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


    }

    @OnClick({R.id.rl_cache, R.id.tv_login_out, R.id.rl_version})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_out:
                showLogOutDialog();
                break;

            case R.id.rl_cache:
                try {
                    // Cleaning runs only when the reported size is not exactly "0K". The label is
                    // read again afterwards in either case, so it shows the size that is left.
                    if (!DataCleanManager.getTotalCacheSize(this).equals("0K")) {
                        // Clears the internal and external cache folders, then the folder returned
                        // by getDownloadApkPath.
                        DataCleanManager.deleteDir(getCacheDir());
                        DataCleanManager.deleteDir(getExternalCacheDir());
                        DataCleanManager.cleanExternalCache(this);
                        DataCleanManager.cleanCustomCache(FileUtils.getDownloadApkPath(this));
                        Toast.makeText(mContext, "已清除缓存", Toast.LENGTH_SHORT).show();
                    }
                    mTvCache.setText(DataCleanManager.getTotalCacheSize(this));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("TAG", "清除缓存异常:" + e.toString());
                }
                break;

            case R.id.rl_version:
                // Each callback is posted with runOnUiThread, so the install, the toasts and the
                // write to downApkFile happen on the main thread, whatever thread UpdateManager
                // reports from.
                new UpdateManager(this, new UpdateManager.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File apkFile) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null file is ignored: nothing is installed and downApkFile
                                // keeps its previous value.
                                if (apkFile != null) {
                                    downApkFile = apkFile;
                                    InstallApkUtil.installAll(mContext, apkFile);
                                }
                            }
                        });
                    }

                    @Override
                    public void onDownloadFailed(String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(msg);
                            }
                        });
                    }

                    @Override
                    public void isNewest() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast("当前已经是最新版本了！");
                            }
                        });
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * 提示退出
     */
    private void showLogOutDialog() {
        ConfirmDialog dialog = new ConfirmDialog(mContext);
        // The dialog can be closed only through its buttons, not with back or a tap outside it.
        dialog.setCancelable(false);
        dialog.show();
        // negativeButton closes the dialog and starts the logout request; positiveButton only
        // closes the dialog.
        dialog.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                logoutUserInfo();
            }
        });

        dialog.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    private void logoutUserInfo() {
        User mUser = SpUtils.getBean("user_info", User.class);
        // With no saved user, the logout request is sent with an empty user id.
        Call<JSONObject> request = RetrofitApi.getService(NewMediaApi.class).logout(mUser != null ? mUser.getUser_id() : "");
        request.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // The next steps run only when removing user_info from preferences reports
                // success. Then the "show_user_info" channel receives true, the logout entry is
                // hidden, and a RefreshMsgEvent(true) is posted on EventBus.
                if (SpUtils.remove("user_info")) {
                    LiveDataBus.get().with("show_user_info").setValue(true);
                    mTvLoginOut.setVisibility(View.GONE);
                    EventBus.getDefault().post(new RefreshMsgEvent(true));
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // A failed logout keeps the saved user and only shows the error state.
                mLoading.showError();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the logout entry follows any login or logout done on other
        // screens.
        if (SpUtils.getBean("user_info", User.class) != null) {
            mTvLoginOut.setVisibility(View.VISIBLE);
        } else {
            mTvLoginOut.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only InstallApkUtil's request code starts another install of the saved package; the
        // result code is not checked.
        if (requestCode == InstallApkUtil.INSTALL_PERMISS_CODE) {
            InstallApkUtil.installApk(downApkFile, mContext);
        }
    }
}
