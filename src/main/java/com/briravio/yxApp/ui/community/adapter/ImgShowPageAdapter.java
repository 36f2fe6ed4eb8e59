/*
 * Pages through a list of image paths in a ViewPager. It builds one full-size ImageView per page
 * on demand and removes it when the pager drops the page. Each page's view is also the key the
 * pager tracks, which is why isViewFromObject compares by identity and destroyItem casts the key
 * back to a View.
 */
package com.briravio.yxApp.ui.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.briravio.common.imageloader.GlideImageLoader;

import java.util.List;

/**
 * 大图浏览的页面, one picture per page. A tap on a picture is reported through ImgClickBack.
 */
public class ImgShowPageAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> imgs;
    /**
     * Set once at construction, and only getItemPosition reads it.
     */
    private boolean isShowDelete;
    private GlideImageLoader imageLoader;
    /**
     * Optional, and taps on a page are ignored while it is null.
     */
    private ImgClickBack imgClickBack;

    public interface ImgClickBack {
        void imgClick();
    }

    public ImgShowPageAdapter(Context context, List<String> imgs, boolean isShowDelete) {
        this.mContext = context;
        this.imgs = imgs;
        this.isShowDelete = isShowDelete;
        this.imageLoader = new GlideImageLoader();
    }

    public void setImgClickBack(ImgClickBack imgClickBack) {
        this.imgClickBack = imgClickBack;
    }

    @Override
    public int getCount() {
        return imgs == null ? 0 : imgs.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Views are not reused: each page gets a new ImageView, and FIT_CENTER scales the whole
        // picture into the page without cropping.
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageLoader.displayImage(imgs.get(position), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgClickBack != null) {
                    imgClickBack.imgClick();
                }
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pictures can be deleted (isShowDelete), so every page is rebuilt on notifyDataSetChanged.
        return isShowDelete ? POSITION_NONE : POSITION_UNCHANGED;
    }
}
