/*
 * Shows the discover tab: a title bar with no back button and, on first display, a
 * ChildNewsFragment fed with DISCOVER_URL inside fl_discover.
 */
package com.briravio.yxApp.ui.discover;

import android.view.View;

import butterknife.BindView;

import com.briravio.common.base.LazyLoadFragment;
import com.briravio.common.widget.TopBar;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.home.fragment.ChildNewsFragment;

/**
 * 发现页：服务栏目宫格和精选新闻，即"发现"这一路新闻流（与频道新闻同样的列表），第一次显示时加载
 */
public class DiscoverFragment extends LazyLoadFragment {

    /**
     * Relative path handed to ChildNewsFragment as its data source.
     */
    public static final String DISCOVER_URL = "index.php?c=project&id=faxian";

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @Override
    protected int setContentView() {
        return R.layout.fragment_discover;
    }

    @Override
    protected void initView(View view) {
        mTopBar.setTitle("发现").setLeftVisibility(View.GONE).hideSpace();
    }

    @Override
    public void lazyLoad() {
        // isLoaded stops the child from being replaced again on later visibility changes.
        if (!isLoaded) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_discover, ChildNewsFragment.newInstance(DISCOVER_URL)).commit();
        }
    }
}
