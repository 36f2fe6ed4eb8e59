/*
 * Sets up every screen the same way. onCreate fills the shared context, inflater and Glide-backed
 * image loader, inflates the subclass layout, binds views and registers on the default EventBus.
 * It then runs initView, initClick and initData in that order, so views are already bound when any
 * of these hooks runs. Events delivered to onEvent are passed to refreshViews on the main thread.
 * One progress dialog is built on first use and reused, and onDestroy closes it and unregisters
 * from EventBus, so subclasses that override onDestroy must call super.
 */
package com.briravio.common.base;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.briravio.common.R;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.imageloader.ImageLoader;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.LoadingLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有Activity的基类
 * 1、布局由getLayoutId提供，ButterKnife绑定
 * 2、EventBus事件统一交给refreshViews
 * 3、initView、initClick、initData依次调用
 * 4、wrap(id)后可用mLoading切换加载、内容、空、错误状态
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected ImageLoader imageLoader;
    protected LoadingLayout mLoading;
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mInflater = LayoutInflater.from(this);
        imageLoader = new GlideImageLoader();
        // setContentView must come before ButterKnife.bind, which looks up the annotated views in
        // the inflated layout.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; EventBus refuses to register an object without
        // an @Subscribe method, which onEvent supplies.
        EventBus.getDefault().register(this);
        initView();
        initClick();
        initData();
    }

    protected abstract @LayoutRes
    int getLayoutId();

    protected void initView() {
    }

    protected void initClick() {
    }

    protected void initData() {
    }

    /**
     * 收到EventBus事件，子类按事件类型刷新界面
     */
    protected void refreshViews(Object event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        refreshViews(event);
    }

    /**
     * 用加载布局包裹id对应的View，之后通过mLoading切换状态
     */
    protected LoadingLayout wrap(int id) {
        // Only the most recently wrapped view is kept in mLoading; a second call replaces the
        // earlier reference.
        mLoading = LoadingLayout.wrap(findViewById(id));
        return mLoading;
    }

    public void showLoadingDialog() {
        showLoadingDialog(getString(R.string.loading));
    }

    public void showLoadingDialog(String msg) {
        // The dialog is built once and kept, so later calls only change its message.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.setMessage(msg);
        // The message is still updated, but a dialog is not shown over an activity that is
        // finishing, since its window is going away.
        if (!isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 申请存储权限，允许后执行callBack.doNext
     */
    public void setNeedPermissionCallBack(final PermissionCallBack callBack) {
        // Both storage permissions are requested together; doNext runs only when every one of them
        // is granted, either at once or after the system prompt, and any refusal shows a toast
        // instead.
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                callBack.doNext();
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                ToastUtils.showToast(R.string.permission_denied);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive its window.
        dismissLoadingDialog();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public interface PermissionCallBack {
        void doNext();
    }
}
