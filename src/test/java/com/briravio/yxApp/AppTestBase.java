package com.briravio.yxApp;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.SpUtils;
import com.briravio.server.NewsServer;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.mine.bean.User;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one news server (stubs/server, fresh seed data) per test class, the app
 * pointed at it through yx.base.url. Robolectric's main looper is paused, so waitUntil idles it
 * while okhttp answers on its own threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static NewsServer server;

    @BeforeClass
    public static void startServer() {
        server = NewsServer.start(0);
        System.setProperty("yx.base.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("yx.base.url");
    }

    /**
     * Each test starts as a fresh app process would: ButterKnife's click debounce on (its re-enable
     * is a main-looper post a previous test may have left unrun), no Retrofit client pooling
     * connections to an earlier test's server, no FileProvider roots cached for an earlier test's
     * temp folders.
     */
    @Before
    public void freshProcessStatics() throws ReflectiveOperationException {
        setStatic("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        setStatic("com.briravio.common.net.RetrofitApi", "retrofit", null);
        ((java.util.Map<?, ?>) getStatic("androidx.core.content.FileProvider", "sCache")).clear();
    }

    /** Lets the calls a test started end here, so that none answers into the next test. */
    @After
    public void finishCalls() throws ReflectiveOperationException {
        callsAnswered();
    }

    /** Waits until every call started so far has answered on the main thread. */
    protected static void callsAnswered() throws ReflectiveOperationException {
        retrofit2.Retrofit retrofit = (retrofit2.Retrofit) getStatic("com.briravio.common.net.RetrofitApi", "retrofit");
        if (retrofit != null) {
            okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) retrofit.callFactory()).dispatcher();
            waitUntil(() -> calls.runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs step while the server is gone (a network error) until its calls have failed, then restarts the server on its port. */
    protected static void offline(Runnable step) throws ReflectiveOperationException {
        int port = server.port();
        server.stop();
        step.run();
        callsAnswered();
        server = NewsServer.start(port);
    }

    private static java.lang.reflect.Field field(String type, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = Class.forName(type).getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static Object getStatic(String type, String name) throws ReflectiveOperationException {
        return field(type, name).get(null);
    }

    private static void setStatic(String type, String name, Object value) throws ReflectiveOperationException {
        field(type, name).set(null, value);
    }

    /** Clicks the view with ButterKnife's click debounce on, then runs what the click posted. */
    protected static void tap(android.view.View view) {
        try {
            setStatic("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list laid out tall enough to hold every row. */
    public static androidx.recyclerview.widget.RecyclerView laidOut(androidx.recyclerview.widget.RecyclerView rv) {
        rv.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(20000, android.view.View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    /** Taps the first visible text view that reads text (a top bar item, a button). */
    protected static boolean clickText(Activity a, String text) {
        return clickText(a.getWindow().getDecorView(), text);
    }

    protected static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.getVisibility() == View.VISIBLE) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Idles the main looper until cond holds; fails after 10 s. */
    protected static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met within 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Logs the seed user (13800138000 / 123456) in on the server and stores it as "user_info". */
    protected static void loginAsSeedUser() {
        final User[] user = new User[1];
        RetrofitApi.getService(NewMediaApi.class).login("13800138000", "123456").enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(retrofit2.Call<JSONObject> call, JSONObject object) {
                user[0] = JSON.parseObject(object.getString("content"), User.class);
                SpUtils.put("user_info", user[0]);
            }
        });
        waitUntil(() -> user[0] != null);
    }
}
