/*
 * Takes a view's place in its parent and shows exactly one of four children at a time: the wrapped
 * content, a progress spinner, an empty message or an error message. wrap moves the view inside
 * and makes it the first child; each show method then toggles visibility across all children. Taps
 * on the error text go to whatever retry listener is set when the tap happens.
 */
package com.briravio.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briravio.common.R;

/**
 * 包裹一个内容View，在加载中、内容、空数据、加载失败四种状态之间切换。
 * 由BaseActivity/LazyLoadFragment的wrap(id)创建，即mLoading。
 */
public class LoadingLayout extends FrameLayout {

    /**
     * Set only by wrap; until then showContent passes null and every child is hidden.
     */
    private View mContent;
    private final ProgressBar mLoadingView;
    private final TextView mEmptyView;
    private final TextView mErrorView;
    private OnClickListener mRetryListener;

    public LoadingLayout(Context context) {
        super(context);
        mLoadingView = new ProgressBar(context);
        mEmptyView = stateText(context, R.string.loading_empty);
        mErrorView = stateText(context, R.string.loading_error);
        // The listener field is read on each click, so setRetryListener may be called before or
        // after wrap.
        mErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRetryListener != null) {
                    mRetryListener.onClick(v);
                }
            }
        });
        // The spinner keeps its natural size in the center, while the two text states fill the
        // frame.
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(mEmptyView);
        addView(mErrorView);
    }

    private TextView stateText(Context context, int textId) {
        TextView textView = new TextView(context);
        textView.setText(textId);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return textView;
    }

    /**
     * 把view从它的父布局中换成一个包裹它的LoadingLayout，位置和布局参数不变，初始显示内容
     */
    public static LoadingLayout wrap(View view) {
        LoadingLayout layout = new LoadingLayout(view.getContext());
        ViewGroup parent = (ViewGroup) view.getParent();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Removing and re-adding at the same index keeps sibling order, and the view's own layout
        // params move to the frame so it fills the same slot.
        if (parent != null) {
            int index = parent.indexOfChild(view);
            parent.removeView(view);
            parent.addView(layout, index, params);
        } else if (params != null) {
            layout.setLayoutParams(params);
        }
        layout.mContent = view;
        // Index 0 places the content beneath the state views; since only one child is visible at a
        // time, this order only affects drawing.
        layout.addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layout.show(view);
        return layout;
    }

    private void show(View shown) {
        // Loops over every child, so any child added later is also hidden by each state change.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == shown ? VISIBLE : GONE);
        }
    }

    public void showLoading() {
        show(mLoadingView);
    }

    public void showContent() {
        show(mContent);
    }

    public void showEmpty() {
        show(mEmptyView);
    }

    public void showError() {
        show(mErrorView);
    }

    public void setRetryListener(OnClickListener listener) {
        mRetryListener = listener;
    }
}
