/*
 * Builds Retrofit service proxies from one shared Retrofit instance. getService reads the base
 * address from a system property on each call and rebuilds the client and Retrofit only when none
 * exists or the address changed, so a changed property affects services created afterwards while
 * earlier proxies keep the old address. Responses are converted by fastjson.
 */
package com.briravio.common.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

/**
 * 网络请求入口。服务器地址取系统属性yx.base.url（未设置时用默认地址），地址变化时重建Retrofit；
 * 数据由fastjson转换，回调在主线程执行。
 */
public class RetrofitApi {

    private static final String DEFAULT_BASE_URL = "http://news-app.example/";

    private static Retrofit retrofit;
    private static String baseUrl;

    /**
     * Retrofit runs callbacks on this executor, so every Callback, such as BaseCallBack, runs on
     * the main looper and may touch views.
     */
    private static final Executor MAIN_EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    /**
     * synchronized keeps the static pair retrofit and baseUrl consistent across threads; the
     * address must end with a slash or Retrofit's builder throws.
     */
    public static synchronized <T> T getService(Class<T> service) {
        String url = System.getProperty("yx.base.url", DEFAULT_BASE_URL);
        if (retrofit == null || !url.equals(baseUrl)) {
            // Connecting may take up to 15 seconds and each read up to 30.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(new Retrofit2ConverterFactory())
                    .callbackExecutor(MAIN_EXECUTOR)
                    .build();
            baseUrl = url;
        }
        return retrofit.create(service);
    }

    /**
     * 把文件包装成表单上传的一部分
     *
     * @param name 表单字段名
     */
    public static MultipartBody.Part fileToMultipartBodyPart(String name, File file) {
        // Sent as generic binary data; the part's file name is the file's own name.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return MultipartBody.Part.createFormData(name, file.getName(), body);
    }
}
