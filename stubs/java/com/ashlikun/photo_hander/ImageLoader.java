// Stand-in for the photo picker (com.ashlikun.photo_hander) image loader hook: written for this project, not the library.
package com.ashlikun.photo_hander;

import android.content.Context;
import android.widget.ImageView;

/** How the picker shows an image file in an ImageView. */
public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
