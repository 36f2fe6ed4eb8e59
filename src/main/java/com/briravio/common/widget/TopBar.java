/*
 * Custom title bar that inflates layout_top_bar into itself, looks up its child views once in
 * init(), and is then set up through chained setters that return this. The left area, its icon and
 * its text share one click handler: it runs a caller's OnLeftClickListener when one is set and the
 * left area is visible, and otherwise finishes the Activity found by unwrapping the view's
 * context. The right row holds either one image, because adding an image clears the row, or a
 * growing set of text items that rightTextViews tracks for recolouring. XML attributes choose the
 * content background colour resource and whether the bar pads itself below the status bar.
 */
package com.briravio.common.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.apkfuns.logutils.LogUtils;
import com.gcssloop.widget.RCImageView;
import com.briravio.common.R;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TopBar extends RelativeLayout {

    private RelativeLayout mRlTopBar;
    private RelativeLayout mRlTopBarContent;
    private ImageView ivBg;
    private View mSpaceH;
    private RelativeLayout mRlLeft;
    private ImageView mIvLeft;
    private TextView tvLeft;
    private LinearLayout mLlRight;
    private TextView mTvTitle;
    private TextView tvRight;
    protected LayoutInflater mInflater;
    private OnRightClickListener mRightClickListener;
    private OnLeftClickListener mLeftClickListener;
    /**
     * Colour resource id, not a colour value, read from XML with transparent as the default.
     * setTransparentModel(false) and addStatusBarHeight() reuse it.
     */
    private int contentBackground;

    /**
     * Collects the text items added by addRightText() so setWhiteModel() can recolour them later.
     */
    private List<TextView> rightTextViews = new ArrayList<>();//右边文字集合
    private TextView.OnEditorActionListener mOnEditorActionListener;
    /**
     * Read by addRightText(String, ...) to choose white or text_color for new items. It is boxed
     * and unboxed there, so it should hold only true or false.
     */
    private Boolean isWhiteModel = false; // 是否白色字体


    /**
     * Every constructor passes through to the three-argument one, so init() runs once per
     * instance.
     */
    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化TopBar
     *
     * @param context
     * @param attrs
     */
    public void init(Context context, AttributeSet attrs) {
        mInflater = LayoutInflater.from(context);
        // attachToRoot true makes the inflated views children of this bar, so the findViewById
        // calls below search them.
        mInflater.inflate(R.layout.layout_top_bar, this, true);
        mRlTopBar = findViewById(R.id.rl_top_bar);
        mRlTopBarContent = findViewById(R.id.rl_top_bar_content);
        ivBg = findViewById(R.id.iv_bg);
        mSpaceH = findViewById(R.id.space_horizontal);
        mRlLeft = findViewById(R.id.rl_left);
        mIvLeft = findViewById(R.id.iv_left);
        tvLeft = findViewById(R.id.tv_left);
        mLlRight = findViewById(R.id.ll_right);
        mTvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);

        // onLeftClickListener is already set here, because field initializers run right after
        // super() and before the constructor calls init().
        mRlLeft.setOnClickListener(onLeftClickListener);
        mIvLeft.setOnClickListener(onLeftClickListener);
        tvLeft.setOnClickListener(onLeftClickListener);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
        // getResourceId falls back to R.color.transparent when the attribute is absent.
        contentBackground = typedArray.getResourceId(R.styleable.TopBar_contentBackground, R.color.transparent);
        boolean isImmersion = typedArray.getBoolean(R.styleable.TopBar_isImmersion, false);
        // A TypedArray is pooled and has to be recycled once it has been read.
        typedArray.recycle();
        setContentBackgroundColor(contentBackground);
        // An immersive bar paints the whole view and pads the inner bar by the status-bar height.
        // Its content therefore starts below the status bar while its colour runs up behind it.
        if (isImmersion) {
            setBackgroundColor(ContextCompat.getColor(context, contentBackground));
            addStatusBarHeight();
        }
    }

    /**
     * 设置黑色模式
     * @param isWhiteModel
     * @return
     */
    public TopBar setWhiteModel(Boolean isWhiteModel) {
        // Stores the flag for later addRightText(String, ...) calls. Whatever the argument, the
        // views already present get ic_arrow_back and text_color, and so does each tracked right
        // text.
        this.isWhiteModel = isWhiteModel;
        mIvLeft.setImageResource(R.mipmap.ic_arrow_back);

        final int color = ContextCompat.getColor(getContext(), R.color.text_color);
        mTvTitle.setTextColor(color);
        for (TextView textView : rightTextViews) {
            textView.setTextColor(color);
        }
        return this;
    }

    /**
     * 设置透明背景
     *
     * @param isTrans
     * @return
     */
    public TopBar setTransparentModel(Boolean isTrans) {
        // true gives a transparent bar with the divider below hidden; false restores the XML
        // colour and shows the divider.
        setContentBackgroundColor(isTrans ? R.color.transparent : contentBackground);
        if (isTrans) {
            hideSpace();
        } else {
            showSpace();
        }
        return this;
    }

    /**
     * 留出透明背景TopBar的StatusBar高度
     *
     * @return
     */
    public TopBar addStatusBarHeight() {
        // setPadding replaces the previous padding, so repeated calls do not add the height twice.
        // The colour matches the content, so the padded strip looks like part of the bar.
        mRlTopBar.setPadding(0, getStatusBarHeight(getContext()), 0, 0);
        mRlTopBar.setBackgroundColor(ContextCompat.getColor(getContext(), contentBackground));
        return this;
    }


    /**
     * 通过View获得其所在的Activity
     *
     * @param view
     * @return
     */
    public static Activity getActivity(View view) {
        Context context = view.getContext();
        // Walks the wrapper layers inward. A view inflated with a theme wrapper around an Activity
        // is not an Activity itself, but one getBaseContext() step reaches it. The method returns
        // null when the chain ends without an Activity.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 设置左侧图片
     *
     * @param resId drawable资源id
     * @return TopBar
     */
    public TopBar setLeftImage(int resId) {
        mIvLeft.setImageResource(resId);
        return this;
    }

    public TopBar setBgIvVisible(boolean visible) {
        // findViewById gives null when the layout lacks iv_bg, and this check guards that case.
        if (ivBg != null) {
            ivBg.setVisibility(visible ? VISIBLE : GONE);
        }
        return this;
    }

    public TopBar setBgDrawable(int bgId) {
        if (ivBg != null) {
            ivBg.setImageResource(bgId);
        }
        return this;
    }

    /**
     * 清空右侧布局 包括文字和图片
     *
     * @return TopBar
     */
    public TopBar clearRight() {
        // Removes both image and text items from the row.
        mLlRight.removeAllViews();
        return this;
    }

    /**
     * 添加右侧图片
     *
     * @param resId   drawable资源id
     * @param onClick 右侧图片点击事件
     * @return TopBar
     */
    public TopBar addRightImage(int resId, OnClickListener onClick) {
        // Shows the row again in case setRightVisibility() had hidden it.
        mLlRight.setVisibility(View.VISIBLE);
        // Inflated without a parent, so on addView the item gets the row's default layout params
        // instead of its own root's.
        View rightImage = mInflater.inflate(R.layout.layout_top_right_image_item, null, false);
        RCImageView icon = rightImage.findViewById(R.id.icon);
        icon.setImageResource(resId);
        rightImage.setOnClickListener(onClick);
        // Clearing before adding keeps at most one right image and also drops any text items.
        mLlRight.removeAllViews();
        mLlRight.addView(rightImage);
        return this;
    }

    /**
     * 添加右侧图片
     *
     * @param resId   drawable资源id
     * @param onClick 右侧图片点击事件
     * @return TopBar
     */
    public TopBar addRightImage(int resId, String iconUrl, OnClickListener onClick) {
        mLlRight.setVisibility(View.VISIBLE);
        View rightImage = mInflater.inflate(R.layout.layout_top_right_image_item, null, false);
        RCImageView icon = rightImage.findViewById(R.id.icon);
        // A non-empty URL takes priority over resId. The icon becomes a circular, center-cropped
        // icon_size square loaded from the URL, with icon_default_head while loading and on
        // failure; otherwise resId is shown as it is.
        if (!StringUtils.isEmpty(iconUrl)) {
            icon.setRoundAsCircle(true);
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // These layout params are edited in place and apply when the item is laid out after it
            // is added below.
            ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.icon_size);
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.icon_size);
            new GlideImageLoader().displayImage(iconUrl, R.mipmap.icon_default_head, icon);
        } else {
            icon.setImageResource(resId);
        }

        rightImage.setOnClickListener(onClick);
        mLlRight.removeAllViews();
        mLlRight.addView(rightImage);
        return this;
    }


    /**
     * 添加右侧文字
     *
     * @param resId   文字资源id
     * @param onClick 右侧文字点击事件
     * @return TopBar
     */
    public TopBar addRightText(int resId, OnClickListener onClick) {
        mLlRight.setVisibility(View.VISIBLE);
        View rightItem = mInflater.inflate(R.layout.layout_top_right_text_item, null, false);
        TextView textView = rightItem.findViewById(R.id.text1);
        textView.setText(resId);
        textView.setOnClickListener(onClick);
        // Text items append, so repeated calls build a row of several actions. This overload keeps
        // the text colour from the item layout.
        rightTextViews.add(textView);
        mLlRight.addView(rightItem);
        return this;
    }

    /**
     * 添加右侧文字
     *
     * @param text    文字
     * @param onClick 右侧文字点击事件
     * @return TopBar
     */
    public TopBar addRightText(String text, OnClickListener onClick) {
        mLlRight.setVisibility(View.VISIBLE);
        View rightItem = mInflater.inflate(R.layout.layout_top_right_text_item, null, false);
        TextView textView = rightItem.findViewById(R.id.text1);
        textView.setText(text);
        textView.setOnClickListener(onClick);
        // New items follow isWhiteModel: white when it is true, text_color otherwise.
        textView.setTextColor(ContextCompat.getColor(getContext(),isWhiteModel ? R.color.white : R.color.text_color));
        rightTextViews.add(textView);
        mLlRight.addView(rightItem);
        return this;
    }


    /**
     * 设置TopBar内容背景
     *
     * @param resColor
     * @return
     */
    @SuppressLint("ResourceType")
    public TopBar setContentBackgroundColor(int resColor) {
        // resColor is a colour resource id resolved through ContextCompat, not a colour value.
        mRlTopBarContent.setBackgroundColor(ContextCompat.getColor(getContext(), resColor));
        return this;
    }

    /**
     * 设置下方灰色线背景
     *
     * @param resColor
     * @return
     */
    @SuppressLint("ResourceType")
    public TopBar setSpaceColor(int resColor) {
        mSpaceH.setBackgroundColor(ContextCompat.getColor(getContext(), resColor));
        return this;
    }

    /**
     * 设置左侧可见情况
     *
     * @param visibility
     * @return
     */
    public TopBar setLeftVisibility(int visibility) {
        mRlLeft.setVisibility(visibility);
        return this;
    }

    /**
     * 设置右侧可见情况
     *
     * @param visibility
     * @return
     */
    public TopBar setRightVisibility(int visibility) {
        mLlRight.setVisibility(visibility);
        return this;
    }


    /**
     * 设置标题
     *
     * @param resId 标题资源id
     * @return TopBar
     */
    public TopBar setTitle(int resId) {

        mTvTitle.setText(resId);
        return this;
    }

    /**
     * 设置标题
     *
     * @param text 标题文字
     * @return TopBar
     */
    public TopBar setTitle(CharSequence text) {

        mTvTitle.setText(text);
        return this;
    }

    /**
     * 设置标题可见状态
     *
     * @param visible 是否可见
     * @return TopBar
     */
    public TopBar setTitleVisible(boolean visible) {
        // INVISIBLE keeps the title's space, so the views around it do not shift.
        mTvTitle.setVisibility(visible ? VISIBLE : INVISIBLE);
        return this;
    }


    /**
     * 设置左侧文字
     *
     * @param txt 文字
     * @return TopBar
     */
    public TopBar setLeftText(String txt) {
        // Showing text hides the back icon in the same left area; the shared click handler still
        // applies.
        tvLeft.setText(txt);
        tvLeft.setVisibility(VISIBLE);
        mIvLeft.setVisibility(GONE);
        return this;
    }


    /**
     * 隐藏下方空间
     *
     * @return TopBar
     */
    public TopBar hideSpace() {
        mSpaceH.setVisibility(GONE);
        return this;
    }

    /**
     * 显示下方空间
     *
     * @return TopBar
     */
    public TopBar showSpace() {
        mSpaceH.setVisibility(VISIBLE);
        return this;
    }

    /**
     * 设置右侧图片点击事件
     *
     * @param rightClickListener
     * @return
     */
    public TopBar setRightClickListener(OnRightClickListener rightClickListener) {
        mRightClickListener = rightClickListener;
        return this;
    }

    /**
     * 设置左侧图片点击事件 当有自定义事件时内部默认方法被替换，若想执行默认动作可在自定义动作后调用原点击事件
     *
     * @param leftClickListener
     * @return TopBar
     */
    public TopBar setLeftClickListener(OnLeftClickListener leftClickListener) {
        this.mLeftClickListener = leftClickListener;
        return this;
    }

    /**
     * 搜索点击事件
     *
     * @param onEditorActionListener
     * @return
     */
    public TopBar setSearchActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        this.mOnEditorActionListener = onEditorActionListener;
        return this;
    }


    View.OnClickListener onLeftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The custom listener runs only while the left area is visible. Otherwise, or when no
            // listener is set, the host Activity is finished, and failing to find one is only
            // logged.
            if (mLeftClickListener != null && mRlLeft.getVisibility() == VISIBLE) {
                mLeftClickListener.onLeftClick();
            } else if (getActivity(v) != null) {
                getActivity(v).finish();
            } else {
                LogUtils.e("finish activity fail");
            }
        }
    };

    /**
     * 获得状态栏的高度
     *
     * @param context
     * @return
     */
    private static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimen, and
        // getDimensionPixelSize(0) then throws Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }


    public interface OnRightClickListener {
        void onRightClick(View v);
    }

    /**
     * A listener set through setLeftClickListener() replaces the default finish of the Activity.
     */
    public interface OnLeftClickListener {
        void onLeftClick();
    }


}
