/*
 * Builds a fresh centre-cropped ImageView for each page, loads the URL at that position through
 * GlideImageLoader, and reports taps through the optional ImgClick callback. The page view itself
 * serves as the page key. That is why isViewFromObject compares identity and destroyItem removes
 * the same object from the container.
 */
package com.briravio.yxApp.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.briravio.common.imageloader.GlideImageLoader;

import java.util.List;

/**
 * 图片翻页，每页一张图，点击通过ImgClick回报位置
 */
public class ImgPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> imgs;
    private GlideImageLoader imageLoader;
    private ImgClick imgClick;

    public ImgPagerAdapter(Context context, List<String> imgs) {
        this.mContext = context;
        this.imgs = imgs;
        imageLoader = new GlideImageLoader();
    }

    public interface ImgClick {
        void imgClick(int position);
    }

    public void setImgClick(ImgClick imgClick) {
        this.imgClick = imgClick;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages instead of failing.
        return imgs == null ? 0 : imgs.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageLoader.displayImage(imgs.get(position), imageView);
        // The listener captures this page's position; with no ImgClick set, taps are ignored.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgClick != null) {
                    imgClick.imgClick(position);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view here pairs with addView in instantiateItem, so pages the pager drops
        // also leave the container.
        container.removeView((View) object);
    }
}
