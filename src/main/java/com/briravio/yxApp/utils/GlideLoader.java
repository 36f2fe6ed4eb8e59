package com.briravio.yxApp.utils;

import android.content.Context;
import android.widget.ImageView;

import com.ashlikun.photo_hander.ImageLoader;
import com.briravio.common.imageloader.GlideImageLoader;

/**
 * Shows the photo picker's images through the app's Glide loader.
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        new GlideImageLoader().displayImage(path, imageView);
    }
}
