/*
 * File helpers: saves a bitmap as JPEG and announces it to the media scanner, returns app-specific
 * external directories for downloads and APKs, and resolves a Uri to a filesystem path.
 */
package com.briravio.common.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件路径与保存
 */
public class FileUtils {

    public interface CompleteCallback {
        void callBack(String msg);
    }

    /**
     * 把图片以JPEG保存到dirPath目录，通知媒体库，结果（保存位置或失败）交给callback
     */
    public static void saveBitmap(Context context, Bitmap bitmap, String dirPath, CompleteCallback callback) {
        File dir = new File(dirPath);
        // Named IMG_ followed by the current time in milliseconds and .jpg, inside dirPath.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            // If the directory cannot be made, the stream constructor throws and the callback gets
            // the failure text.
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            callback.callBack("保存失败");
            return;
        }
        // Reached only after a successful write, so the gallery is told about a file that exists.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        callback.callBack("图片已保存至" + file.getAbsolutePath());
    }

    /**
     * 一般文件的下载目录
     */
    public static String getDownLoadPath(Context context) {
        // getExternalFilesDir points inside the app's own external directory, which is removed
        // when the app is uninstalled.
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    /**
     * 安装包的下载目录
     */
    public static String getDownloadApkPath(Context context) {
        return context.getExternalFilesDir("apk").getAbsolutePath();
    }

    /**
     * content://的Uri查媒体库得到文件路径，file://或普通路径直接取路径
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
            return null;
        }
        return uri.getPath();
    }
}
