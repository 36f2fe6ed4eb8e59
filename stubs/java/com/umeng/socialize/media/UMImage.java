// Stand-in for Umeng share (com.umeng.socialize.media.UMImage): written for this project, not the library.
package com.umeng.socialize.media;

import android.content.Context;

/** An image to share: a URL or a resource id. */
public class UMImage extends BaseMediaObject {

    private final Object source;

    public UMImage(Context context, String url) {
        source = url;
    }

    public UMImage(Context context, int resId) {
        source = resId;
    }

    @Override
    public String toUrl() {
        return String.valueOf(source);
    }
}
