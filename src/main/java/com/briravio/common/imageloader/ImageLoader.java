/*
 * Abstraction for putting an image into an ImageView from a path string, a Uri, a File or a
 * resource id, with overloads that take a placeholder or a target size; BaseActivity and
 * LazyLoadFragment hand screens a GlideImageLoader behind this type.
 */
package com.briravio.common.imageloader;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

/**
 * 图片加载接口，实现见GlideImageLoader
 */
public interface ImageLoader {

    void displayImage(String path, ImageView imageView);

    void displayImage(String path, int drawable, ImageView imageView);

    void displayImage(String path, Drawable drawable, ImageView imageView);

    void displayImageCenterCrope(String path, ImageView imageView);

    void displayImage(Uri uri, ImageView imageView, int width, int height);

    void displayImage(Uri uri, ImageView imageView);

    void displayImage(File file, ImageView imageView);

    void displayImage(int resId, ImageView imageView);
}
