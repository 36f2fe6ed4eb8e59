/*
 * Measures and clears the app's cache directories. Sizes are summed recursively over the internal
 * and external cache and formatted with 1024-based units; deletion empties a directory tree but
 * keeps the top directory.
 */
package com.briravio.common.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小统计与清理
 */
public class DataCleanManager {

    /**
     * 内部缓存与外部缓存的总大小，如"0K"、"1.25MB"
     */
    public static String getTotalCacheSize(Context context) {
        // The external cache directory can be null when external storage is unavailable;
        // getFolderSize counts null as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void cleanExternalCache(Context context) {
        deleteDir(context.getExternalCacheDir());
    }

    public static void cleanCustomCache(String filePath) {
        if (!StringUtils.isEmpty(filePath)) {
            deleteDir(new File(filePath));
        }
    }

    /**
     * 删除目录下的所有内容，目录本身保留
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Subdirectories are emptied first because File.delete fails on a non-empty
                    // directory; failed deletes are ignored and true is returned whenever dir
                    // existed.
                    deleteDir(child);
                }
                child.delete();
            }
        }
        return true;
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String getFormatSize(double size) {
        // Example: 1,310,720 bytes is 1280 KB, the loop divides once to 1.25, giving "1.25MB";
        // under 1024 bytes gives "0K", and units stop at TB.
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int i = 0;
        while (kb >= 1024 && i < units.length - 1) {
            kb /= 1024;
            i++;
        }
        // Rounds half up to two places, so the text always has two decimals, as in "3.00KB".
        return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }
}
