/*
 * Builds a bottom-anchored menu entirely in code: a rounded card holding an optional title, a
 * divider and a list of item texts, plus a separate cancel card below it. The chained setters only
 * store values, and onCreate reads them once when the dialog is first shown, so changes made after
 * that do not reach the built views. Sizes are kept in dp or sp and converted to pixels with dp2px
 * at build time. An item tap goes to the OnOperItemClickL if one is set and otherwise just closes
 * the dialog.
 */
package com.briravio.mydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 底部弹出的操作菜单：可选标题、条目列表和取消按钮。设置方法都返回自身，可链式调用，show()时建立界面。
 */
public class ActionSheetDialog extends Dialog {

    /**
     * Held as given and read by the list adapter once onCreate runs.
     */
    private final String[] mItems;
    private OnOperItemClickL mOnOperItemClickL;
    private String mTitle = "提示";
    private boolean mIsTitleShow = true;
    /**
     * Heights, the divider and the corner radius are in dp; the two text sizes are in sp.
     */
    private float mTitleHeight = 48;
    private float mTitleTextSize = 14f;
    private float mItemHeight = 48;
    private float mItemTextSize = 17f;
    private int mItemTextColor = Color.parseColor("#303030");
    private int mItemPressColor = Color.parseColor("#ffcccccc");
    private int mCancelTextColor = Color.parseColor("#44A2FF");
    /**
     * Below 1 dp, so it can round down to 0 px; onCreate clamps both divider heights to at least 1
     * px.
     */
    private float mDividerHeight = 0.8f;
    private float mCornerRadius = 5;
    private float mWidthScale = 0.95f;
    private LayoutAnimationController mLayoutAnimation;

    /**
     * @param animateView 弹出菜单所属的View，布局不依赖它，可为null
     */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        mItems = items;
    }

    public ActionSheetDialog title(String title) {
        mTitle = title;
        return this;
    }

    public ActionSheetDialog isTitleShow(boolean isTitleShow) {
        mIsTitleShow = isTitleShow;
        return this;
    }

    public ActionSheetDialog titleHeight(float dp) {
        mTitleHeight = dp;
        return this;
    }

    public ActionSheetDialog titleTextSize_SP(float sp) {
        mTitleTextSize = sp;
        return this;
    }

    public ActionSheetDialog itemTextColor(int color) {
        mItemTextColor = color;
        return this;
    }

    public ActionSheetDialog itemPressColor(int color) {
        mItemPressColor = color;
        return this;
    }

    /**
     * 取消按钮的文字颜色
     */
    public ActionSheetDialog cancelText(int color) {
        mCancelTextColor = color;
        return this;
    }

    public ActionSheetDialog dividerHeight(float dp) {
        mDividerHeight = dp;
        return this;
    }

    public ActionSheetDialog cornerRadius(float dp) {
        mCornerRadius = dp;
        return this;
    }

    /**
     * 宽度占屏幕宽度的比例
     */
    public ActionSheetDialog widthScale(float scale) {
        mWidthScale = scale;
        return this;
    }

    /**
     * 条目出现的动画，null为无动画
     */
    public ActionSheetDialog layoutAnimation(LayoutAnimationController animation) {
        mLayoutAnimation = animation;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        mOnOperItemClickL = onOperItemClickL;
    }

    /**
     * The cast truncates: 0.8 dp at density 1.5 is 1.2, giving 1 px, and at density 1.0 it gives
     * 0.
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Returns a new drawable on each call, so each view gets its own instance.
     */
    private GradientDrawable round(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp2px(mCornerRadius));
        return drawable;
    }

    private StateListDrawable pressable() {
        StateListDrawable drawable = new StateListDrawable();
        // The pressed state is added first because a StateListDrawable uses the first matching
        // state, and the empty state set matches anything.
        drawable.addState(new int[]{android.R.attr.state_pressed}, round(mItemPressColor));
        drawable.addState(new int[]{}, round(Color.WHITE));
        return drawable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before the setContentView call later in this method, which installs the
        // code-built views.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int margin = dp2px(8);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The bottom padding leaves an 8 dp gap between the cancel card and the bottom of the
        // window.
        root.setPadding(0, 0, 0, margin);

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackground(round(Color.WHITE));
        if (mIsTitleShow) {
            TextView title = new TextView(context);
            title.setText(mTitle);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.parseColor("#8F8F8F"));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTextSize);
            // The title row has a fixed height, and the line under it exists only when the title
            // does.
            sheet.addView(title, ViewGroup.LayoutParams.MATCH_PARENT, dp2px(mTitleHeight));
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#D7D7D9"));
            sheet.addView(line, ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp2px(mDividerHeight)));
        }
        ListView listView = new ListView(context);
        listView.setDivider(new ColorDrawable(Color.parseColor("#D7D7D9")));
        listView.setDividerHeight(Math.max(1, dp2px(mDividerHeight)));
        listView.setLayoutAnimation(mLayoutAnimation);
        // Resource id 0 is never inflated because getView builds each row itself.
        listView.setAdapter(new ArrayAdapter<String>(context, 0, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are fully restyled, so every property is applied again on reuse.
                TextView item = convertView != null ? (TextView) convertView : new TextView(getContext());
                item.setText(getItem(position));
                item.setGravity(Gravity.CENTER);
                item.setTextColor(mItemTextColor);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, mItemTextSize);
                // A minimum rather than fixed height, so an item whose text wraps can make its row
                // taller.
                item.setMinHeight(dp2px(mItemHeight));
                item.setBackground(pressable());
                return item;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a listener set the dialog stays open; the listener must dismiss it when it
                // should close.
                if (mOnOperItemClickL != null) {
                    mOnOperItemClickL.onOperItemClick(parent, view, position, id);
                } else {
                    dismiss();
                }
            }
        });
        sheet.addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.addView(sheet);

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextColor(mCancelTextColor);
        // Cancel uses the item text size so it matches the rows above.
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, mItemTextSize);
        cancel.setBackground(pressable());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(mItemHeight));
        // Separates the cancel card from the item card by the same 8 dp used at the bottom.
        cancelParams.topMargin = margin;
        root.addView(cancel, cancelParams);
        setContentView(root);

        Window window = getWindow();
        // A transparent window background lets the rounded corners show instead of the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // Example: on a 1080 px wide screen the default 0.95 gives 1026 px; the height wraps the
        // content.
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * mWidthScale),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
