/*
 * Checks for a newer app build and downloads it. The constructor stores the context and listener
 * and then calls checkVersion at once, so the listener must be ready when the object is built.
 * checkVersion compares the server's content.versionCode with the installed versionCode, then
 * either calls isNewest or passes the URL and version name to downloadApk. downloadApk copies the
 * file into the APK download folder on a new thread and reports onDownloadSuccess or
 * onDownloadFailed from that thread.
 */
package com.briravio.yxApp.update;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.FileUtils;
import com.briravio.yxApp.net.NewMediaApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;

/**
 * Asks the server for the newest version as soon as it is made. A higher version code than the
 * app's own is downloaded into the APK download folder and reported with onDownloadSuccess; else
 * isNewest. The download reports from a background thread.
 */
public class UpdateManager {

    /**
     * A failed version request and a failed download both arrive as onDownloadFailed; only the
     * message tells them apart.
     */
    public interface OnDownloadListener {
        void onDownloadSuccess(File apkFile);

        void onDownloadFailed(String msg);

        void isNewest();
    }

    private Context mContext;
    private OnDownloadListener mListener;

    public UpdateManager(Context context, OnDownloadListener listener) {
        this.mContext = context;
        this.mListener = listener;
        checkVersion();
    }

    private void checkVersion() {
        Call<JSONObject> request = RetrofitApi.getService(NewMediaApi.class).getVersion();
        request.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                JSONObject content = object.getJSONObject("content");
                // fastjson's getIntValue gives 0 for a missing versionCode. Server 12 against
                // installed 11 downloads; 11 or a missing value calls isNewest.
                if (content.getIntValue("versionCode") > getVersionCode()) {
                    downloadApk(content.getString("url"), content.getString("versionName"));
                } else {
                    mListener.isNewest();
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                mListener.onDownloadFailed(errorMsg);
            }
        });
    }

    /**
     * Falls back to 0 when the package lookup fails, so any server code above 0 starts a download.
     */
    private int getVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void downloadApk(final String url, final String versionName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(FileUtils.getDownloadApkPath(mContext));
                // Creates any missing folders; a folder that already exists is fine.
                dir.mkdirs();
                // For example, versionName "2.1.0" gives yxApp_2.1.0.apk; FileOutputStream
                // overwrites a file with that name.
                File apkFile = new File(dir, "yxApp_" + versionName + ".apk");
                // try-with-resources closes the response, and with it the body, on every exit from
                // the block.
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    // A non-success status reports its code, e.g. "下载失败:404", and returns before
                    // the file is opened.
                    if (!response.isSuccessful()) {
                        mListener.onDownloadFailed("下载失败:" + response.code());
                        return;
                    }
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(apkFile);
                    byte[] buf = new byte[8192];
                    int len;
                    // read returns -1 at end of stream; each write copies only the len bytes that
                    // were just read.
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    out.close();
                } catch (IOException e) {
                    mListener.onDownloadFailed("下载失败:" + e.getMessage());
                    return;
                }
                // Reached only when the copy finished without an IOException, because the catch
                // returns.
                mListener.onDownloadSuccess(apkFile);
            }
        }).start();
    }
}
