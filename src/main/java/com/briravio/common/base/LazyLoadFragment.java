/*
 * Base fragment that calls lazyLoad whenever it becomes visible while resumed, whether it is a
 * ViewPager page (setUserVisibleHint) or switched by show and hide (onHiddenChanged). onCreate
 * registers with EventBus and onDestroy unregisters, while onCreateView inflates the layout id
 * from setContentView, binds views and runs initView and then initClick. lazyLoad can run many
 * times, on every visible resume; isLoaded only turns true after the first call, so subclasses
 * read it to skip repeated loading.
 */
package com.briravio.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.briravio.common.R;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.imageloader.ImageLoader;
import com.briravio.common.widget.LoadingLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 懒加载Fragment基类
 * 1、布局由setContentView提供，ButterKnife绑定
 * 2、可见时调用lazyLoad，第一次之后isLoaded为true
 * 3、EventBus事件统一交给refreshViews
 */
public abstract class LazyLoadFragment extends Fragment {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected ImageLoader imageLoader;
    protected LoadingLayout mLoading;
    protected View mRootView;
    /**
     * lazyLoad是否已经执行过
     */
    protected boolean isLoaded = false;
    private ProgressDialog mLoadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        imageLoader = new GlideImageLoader();
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mRootView = inflater.inflate(setContentView(), container, false);
        ButterKnife.bind(this, mRootView);
        initView(mRootView);
        initClick();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers first display and returning to the fragment: it loads only when it is the current
        // pager page and is not hidden.
        if (getUserVisibleHint() && !isHidden()) {
            load();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before the fragment is resumed; in that case the check in
        // onResume does the loading, so the two paths complement each other.
        if (isVisibleToUser && isResumed()) {
            load();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment being shown again reloads only when already resumed; otherwise onResume
        // handles it.
        if (!hidden && isResumed()) {
            load();
        }
    }

    private void load() {
        // lazyLoad sees isLoaded as false on its first run because the flag is set only after it
        // returns.
        lazyLoad();
        isLoaded = true;
    }

    protected abstract @LayoutRes
    int setContentView();

    protected void initView(View view) {
    }

    protected void initClick() {
    }

    /**
     * 界面对用户可见时调用，第一次调用时isLoaded为false
     */
    public abstract void lazyLoad();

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
        View view = mRootView.findViewById(id);
        mLoading = LoadingLayout.wrap(view);
        // When the root itself is wrapped, mRootView then refers to the wrapper; if wrap is called
        // from initView, onCreateView returns the wrapper as the fragment view.
        if (view == mRootView) {
            mRootView = mLoading;
        }
        return mLoading;
    }

    public void showLoadingDialog() {
        // The message is set only when the dialog is first built, so every later show uses the
        // same text.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(getActivity());
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setMessage(getString(R.string.loading));
        }
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        dismissLoadingDialog();
        // The wrapper belongs to the destroyed view, while the fragment itself may live on and
        // create a new view.
        mLoading = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregistering here rather than in onDestroyView matches registering in onCreate, so
        // refreshViews can still run after onDestroyView, when no view exists.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
