/*
 * Starts the app by handing the application to AppUtils.init, and keeps one video cache proxy per
 * process, built on first request.
 */
package com.briravio.yxApp.base;

import android.app.Application;
import android.content.Context;

import com.briravio.common.utils.AppUtils;
import com.danikula.videocache.HttpProxyCacheServer;

/**
 * 应用入口：初始化全局Context，提供视频缓存代理
 */
public class MyApplication extends Application {

    private HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
    }

    /**
     * The context's application must be MyApplication or the cast fails; every call after the
     * first returns the same proxy.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        MyApplication app = (MyApplication) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }
}
