/*
 * Implements ImageLoader on top of Glide. Each method builds one bitmap request against the
 * application context, may add a placeholder, error image, crop, size or transform, and sends the
 * result into an ImageView or a Target. The String overloads that take a path skip an empty path
 * with a debug log and leave the view untouched, while the Uri, File and resource overloads have
 * no such check. Because the application context is used, requests are not paused or cancelled
 * along with an Activity or Fragment.
 */
package com.briravio.common.imageloader;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.annotation.GlideOption;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.briravio.common.R;
import com.briravio.common.utils.AppUtils;

import java.io.File;

public class GlideImageLoader implements ImageLoader {


    @Override
    public void displayImage(String path, ImageView imageView) {
        // Returning here means neither the placeholder nor the error image is applied, so the view
        // keeps what it showed before.
        if (TextUtils.isEmpty(path)) {
            LogUtils.d("图片路径不能为null");
            return;
        }

        // asBitmap() decodes one still image, so an animated GIF shows only its first frame.
        GlideApp.with(AppUtils.getAppContext())
                .asBitmap()
                .load(path)
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into(imageView);
    }

    @Override
    public void displayImage(String path, int drawable, ImageView imageView) {
        if (TextUtils.isEmpty(path)) {
            LogUtils.d("图片路径不能为null");
            return;
        }

        GlideApp.with(AppUtils.getAppContext())
                .asBitmap()
                .load(path)
                .placeholder(drawable)
                .error(drawable)
                .into(imageView);
    }


    @Override
    public void displayImage(String path, Drawable drawable, ImageView imageView) {
        if (TextUtils.isEmpty(path)) {
            LogUtils.d("图片路径不能为null");
            return;
        }

        GlideApp.with(AppUtils.getAppContext())
                .asBitmap()
                .load(path)
                .placeholder(drawable)
                .error(drawable)
                .into(imageView);
    }

    @Override
    public void displayImageCenterCrope(String path, ImageView imageView) {
        if (TextUtils.isEmpty(path)) {
            LogUtils.d("图片路径不能为null");
            return;
        }
        // centerCrop() scales the image to fill the view and trims what overflows.
        GlideApp.with(AppUtils.getAppContext())
                .asBitmap()
                .load(path)
                .centerCrop()
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into(imageView);
    }

    @Override
    public void displayImage(Uri uri, ImageView imageView, int width, int height) {

        // ALL keeps both the source and the resized result on disk, and override() decodes at
        // width by height pixels instead of the view's size.
        GlideApp.with(AppUtils.getAppContext())
                .asBitmap()
                .load(uri)
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(width, height)
                .into(imageView);
    }

    @Override
    public void displayImage(Uri uri, ImageView imageView) {
        // Plain load with Glide defaults: no placeholder, error image or resize.
        GlideApp.with(AppUtils.getAppContext())
                .asBitmap()
                .load(uri)
                .into(imageView);
    }

    @Override
    public void displayImage(File file, ImageView imageView) {
        GlideApp.with(AppUtils.getAppContext())
                .asBitmap()
                .load(file)
                .into(imageView);

    }

    @Override
    public void displayImage(int resId, ImageView imageView) {
        GlideApp.with(AppUtils.getAppContext())
                .asBitmap()
                .load(resId)
                .into(imageView);
    }

    @GlideOption
    public void displayRoundImage(String url, Integer cornerRadius, ImageView imageView) {
        // 未指定圆角时默认为6
        int radius = cornerRadius == null ? 6 : cornerRadius;
        // RoundedCorners takes the radius in pixels, so the default 6 is 6 px at any screen
        // density. bitmapTransform() makes it the only transformation applied.
        RoundedCorners roundedCorners = new RoundedCorners(radius);
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);
        GlideApp.with(AppUtils.getAppContext())
                .asBitmap()
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public void displayCircleImage(String url, ImageView imageView) {
        // Circle crop with the disk and memory caches both off, so every call fetches and decodes
        // the source again.
        RequestOptions options = RequestOptions
                .circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        GlideApp.with(AppUtils.getAppContext())
                .asBitmap()
                .load(url)
                .apply(options)
                .into(imageView);
    }


    public void displayImageRatio(String url, Target target) {

        // Delivers the bitmap to the caller's Target instead of an ImageView, with the same
        // default placeholder and error image.
        GlideApp.with(AppUtils.getAppContext())
                .asBitmap()
                .load(url)
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into(target);
    }

}
