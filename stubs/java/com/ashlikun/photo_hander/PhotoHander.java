// Stand-in for the photo picker (com.ashlikun.photo_hander.PhotoHander): written for this project, not the library.
package com.ashlikun.photo_hander;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.ashlikun.photo_hander.bean.ImageSelectData;

import java.util.ArrayList;

/**
 * Plain stand-in: no picker screen of its own. start() asks the system for images
 * (ACTION_GET_CONTENT, several when multi) and getIntentResult() hands back the image files
 * named in the answer (file URIs or paths; compress and crop leave them as they are). The
 * earlier selection (origin) goes along as the extra "origin" string list.
 */
public class PhotoHander {

    public static final String EXTRA_RESULT = "select_result";

    private boolean multi = true;
    private int count = 9;
    private ArrayList<ImageSelectData> origin;

    public static PhotoHander create() {
        return new PhotoHander();
    }

    public PhotoHander showCamera(boolean show) {
        return this;
    }

    public PhotoHander count(int count) {
        this.count = count;
        return this;
    }

    public PhotoHander crop(boolean crop) {
        return this;
    }

    public PhotoHander compress(boolean compress) {
        return this;
    }

    public PhotoHander multi() {
        multi = true;
        return this;
    }

    public PhotoHander single() {
        multi = false;
        return this;
    }

    public PhotoHander setImageLoader(ImageLoader loader) {
        return this;
    }

    public PhotoHander origin(ArrayList<ImageSelectData> origin) {
        this.origin = origin;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multi && count > 1)
                .putExtra("max_count", multi ? count : 1);
        if (origin != null) {
            ArrayList<String> paths = new ArrayList<>();
            for (ImageSelectData d : origin) paths.add(d.originPath);
            intent.putStringArrayListExtra("origin", paths);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** The images in a picker answer: the EXTRA_RESULT path list, else its clip data, else its data URI. */
    public static ArrayList<ImageSelectData> getIntentResult(Intent data) {
        ArrayList<ImageSelectData> result = new ArrayList<>();
        if (data == null) return result;
        ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_RESULT);
        if (paths != null) {
            for (String p : paths) result.add(new ImageSelectData(p));
            return result;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) add(result, clip.getItemAt(i).getUri());
        } else {
            add(result, data.getData());
        }
        return result;
    }

    private static void add(ArrayList<ImageSelectData> result, Uri uri) {
        if (uri == null) return;
        result.add(new ImageSelectData("file".equals(uri.getScheme()) || uri.getScheme() == null ? uri.getPath() : uri.toString()));
    }
}
