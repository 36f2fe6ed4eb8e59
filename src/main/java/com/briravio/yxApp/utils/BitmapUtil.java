package com.briravio.yxApp.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片工具
 */
public class BitmapUtil {

    /**
     * Saves the bitmap as a JPEG file in dir and returns its path, or "" when there is no bitmap
     * or it cannot be written.
     */
    public static String saveImageToSD(Bitmap bitmap, String dir) {
        if (bitmap == null) {
            return "";
        }
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
