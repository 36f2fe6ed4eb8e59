/*
 * Full-screen image viewer. The static launcher packs a list of image strings, a start index and a
 * delete flag into the Intent. initView unpacks them into a ViewPager backed by
 * ImgShowPageAdapter, and initClick links page changes to a "current/total" counter. When deletion
 * is enabled, the delete button posts a DeleteImgMsg carrying the current image's string on the
 * default EventBus. It then removes that image from the imgs list the adapter was built with and
 * refreshes the pager.
 */
package com.briravio.yxApp.ui.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.yxApp.R;
import com.briravio.yxApp.common.Constant;
import com.briravio.yxApp.ui.community.adapter.ImgShowPageAdapter;
import com.briravio.yxApp.ui.community.bean.DeleteImgMsg;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 展示大图片
 */
public class ShowBigImgActivity extends BaseActivity {
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.viewpager_imgs)
    ViewPager viewPager;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    /**
     * The adapter receives this same list instance, so removals made here are what the pager shows
     * after notifyDataSetChanged.
     */
    public List<String> imgs = new ArrayList<>();
    private ImgShowPageAdapter mAdapter;
    private int currentPosition = 0;
    private boolean isShowDelete = false;

    /**
     * The start index travels under the literal key "intent_param", while the list and flag use
     * Constant keys. initView reads back exactly these three keys, so renaming any one of them
     * breaks the hand-off.
     */
    public static void actionStar(Context context, ArrayList<String> imgs, int currentPosition, boolean isShowDelete) {
        Intent intent = new Intent(context, ShowBigImgActivity.class);
        intent.putExtra("intent_param", currentPosition);
        intent.putStringArrayListExtra(Constant.INTENT_PARAM1, imgs);
        intent.putExtra(Constant.INTENT_PARAM2, isShowDelete);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_big_img;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTransparentForWindow(ShowBigImgActivity.this);
        // With no extras, the viewer starts at index 0 and hides the delete button.
        currentPosition = getIntent().getIntExtra("intent_param", 0);
        imgs.addAll(getIntent().getStringArrayListExtra(Constant.INTENT_PARAM1));
        isShowDelete = getIntent().getBooleanExtra(Constant.INTENT_PARAM2, false);

        if (isShowDelete) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
        mAdapter = new ImgShowPageAdapter(mContext, imgs, isShowDelete);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(currentPosition);
        // The counter is 1-based: starting at index 2 of 5 images shows "3/5".
        tvNum.setText((currentPosition + 1) + "/" + imgs.size());
    }

    @Override
    protected void initClick() {
        super.initClick();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tvNum.setText((position + 1) + "/" + imgs.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentIndex = viewPager.getCurrentItem();
                // The message is posted before removal, because imgs.get(currentIndex) needs the
                // item to still be in the list.
                EventBus.getDefault().post(new DeleteImgMsg(imgs.get(currentIndex)));

                imgs.remove(currentIndex);
                // Deleting the only remaining image closes the viewer.
                if (imgs.isEmpty()) {
                    finish();
                }
                mAdapter.notifyDataSetChanged();
                // The pager's index is read again after the refresh instead of reusing
                // currentIndex.
                tvNum.setText((viewPager.getCurrentItem() + 1) + "/" + imgs.size());
            }
        });
    }

}
