/*
 * Keeps a reading history of news items in a local SQLite table. insertNews deletes any row with
 * the same news_id and inserts a fresh one, so the AUTOINCREMENT _id puts the latest opening last.
 * QueryAllData reads the stored json back in _id order, find tests whether an id is present, and
 * deleteTable empties a table. find, QueryAllData and deleteTable take the table name from the
 * caller, while insertNews writes only to news_history.
 */
package com.briravio.yxApp.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.briravio.yxApp.ui.home.bean.NewslistBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地浏览记录：表 news_history 按打开顺序保存新闻（news_id 与整条新闻的 json），
 * 再次打开同一条新闻时移到最后
 */
public class DbUtil {
    private static final String DB_NAME = "yx_news.db";
    private static final String TABLE_HISTORY = "news_history";
    private SQLiteOpenHelper helper;

    /**
     * Holds the application context so that no passed Activity is kept; SQLiteOpenHelper opens or
     * creates the database on the first get*Database call.
     */
    public DbUtil(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Schema version is 1 and onUpgrade is empty, so raising the version alone changes
                // no table.
                db.execSQL("CREATE TABLE " + TABLE_HISTORY + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, news_id TEXT, json TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * 记录一条打开过的新闻
     */
    public void insertNews(NewslistBean bean) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Example: opening id 7 twice leaves a single row for it, with a larger _id than the
        // first.
        db.delete(TABLE_HISTORY, "news_id = ?", new String[]{String.valueOf(bean.getId())});
        ContentValues values = new ContentValues();
        values.put("news_id", bean.getId());
        values.put("json", JSON.toJSONString(bean));
        db.insert(TABLE_HISTORY, null, values);
    }

    /**
     * 表中是否已有这条新闻
     */
    public boolean find(String newsId, String table) {
        Cursor cursor = helper.getReadableDatabase().query(table, new String[]{"_id"}, "news_id = ?",
                new String[]{String.valueOf(newsId)}, null, null, null);
        try {
            // true when any row matches; the cursor is closed in finally even if the move throws.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * 按记录先后返回表中全部新闻
     */
    public List<NewslistBean> QueryAllData(String table) {
        List<NewslistBean> list = new ArrayList<>();
        // Ordered by _id, oldest opening first.
        Cursor cursor = helper.getReadableDatabase().query(table, new String[]{"json"}, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                list.add(JSON.parseObject(cursor.getString(0), NewslistBean.class));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void deleteTable(String table) {
        // Removes every row but keeps the table; SQLite's AUTOINCREMENT keeps counting, so new
        // _ids continue above the old ones.
        helper.getWritableDatabase().delete(table, null, null);
    }
}
