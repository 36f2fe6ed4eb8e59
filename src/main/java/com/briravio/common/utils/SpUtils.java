/*
 * Persists small values in one private SharedPreferences file through static methods. put picks
 * the typed setter by runtime class and falls back to a JSON string, which getBean and getListData
 * parse back; putListData goes through put's string branch. Every call reopens the file through
 * the application context, so AppUtils must have its context set first.
 */
package com.briravio.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences工具。字符串、布尔、数字原样保存，其他对象保存为JSON。
 */
public class SpUtils {

    private static final String NAME = "sp_data";

    /**
     * Looked up on each call rather than cached; the framework returns the same instance for the
     * same file name.
     */
    private static SharedPreferences sp() {
        return AppUtils.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, Float and Double included, is stored as JSON text, so it must be
            // read back with getString, getBean or getListData rather than a typed getter.
            editor.putString(key, JSON.toJSONString(value));
        }
        // apply writes to disk in the background, while remove below uses commit and reports
        // whether its write succeeded.
        editor.apply();
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    /**
     * 读取保存为JSON的对象，没有时返回null
     */
    public static <T> T getBean(String key, Class<T> clazz) {
        String json = sp().getString(key, null);
        // A missing key gives null here, and isEmpty treats a stored empty string as absent too.
        return StringUtils.isEmpty(json) ? null : JSON.parseObject(json, clazz);
    }

    public static <T> void putListData(String key, List<T> list) {
        put(key, JSON.toJSONString(list));
    }

    /**
     * 读取保存为JSON的列表，没有时返回空列表
     */
    public static <T> List<T> getListData(String key, Class<T> clazz) {
        String json = sp().getString(key, null);
        return StringUtils.isEmpty(json) ? new ArrayList<T>() : JSON.parseArray(json, clazz);
    }

    public static boolean remove(String key) {
        return sp().edit().remove(key).commit();
    }
}
