// Stand-in for PictureSelector (com.luck.picture.lib.PictureSelector): written for this project, not the library.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in: no gallery screen of its own. forResult() asks the system for media of the
 * chosen kind (ACTION_GET_CONTENT) and obtainMultipleResult() hands back what the answer names.
 */
public class PictureSelector {

    /** openGallery kinds: 0 all, 1 images, 2 videos, 3 audio. */
    private static final String[] TYPES = {"*/*", "image/*", "video/*", "audio/*"};

    private final Activity activity;
    private String type = TYPES[0];
    private int maxSelectNum = 9;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelector openGallery(int mimeType) {
        type = mimeType >= 0 && mimeType < TYPES.length ? TYPES[mimeType] : TYPES[0];
        return this;
    }

    public PictureSelector maxSelectNum(int max) {
        maxSelectNum = max;
        return this;
    }

    /**
     * This setter and the four after it ignore their arguments, unlike the library, where they
     * configure its own gallery screen.
     */
    public PictureSelector minSelectNum(int min) {
        return this;
    }

    public PictureSelector imageSpanCount(int count) {
        return this;
    }

    public PictureSelector selectionMode(int mode) {
        return this;
    }

    public PictureSelector previewVideo(boolean preview) {
        return this;
    }

    public PictureSelector isCamera(boolean camera) {
        return this;
    }

    public PictureSelector videoMinSecond(int seconds) {
        return this;
    }

    public void forResult(int requestCode) {
        // Only whether maxSelectNum exceeds one reaches the system picker, while the library also
        // caps how many items are picked.
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(type)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1), requestCode);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) add(result, clip.getItemAt(i).getUri());
        } else {
            add(result, data.getData());
        }
        return result;
    }

    private static void add(List<LocalMedia> result, Uri uri) {
        if (uri != null) result.add(new LocalMedia(uri.toString()));
    }
}
