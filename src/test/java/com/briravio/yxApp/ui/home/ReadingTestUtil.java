package com.briravio.yxApp.ui.home;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.net.RetrofitApi;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.home.bean.HomeNewBean;
import com.briravio.yxApp.ui.home.bean.NewsBean;
import com.briravio.yxApp.ui.home.bean.NewslistBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the reading tests: news as the feed serves it, and screens started as their callers start them. */
public class ReadingTestUtil {

    /** The news item id as the channel's feed lists it (first pages). */
    public static NewslistBean feedItem(String channel, String id) {
        for (int page = 1; page <= 3; page++) {
            try {
                JSONObject object = RetrofitApi.getService(NewMediaApi.class)
                        .getNewsList("index.php?c=project&id=" + channel, page, "1").execute().body();
                HomeNewBean bean = JSON.parseObject(object.toJSONString(), HomeNewBean.class);
                for (NewslistBean n : bean.getNewslist()) {
                    if (n.getId().equals(id)) return n;
                }
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("no news " + id + " in " + channel);
    }

    /** The NewsBean a feed row builds for its detail screen. */
    public static NewsBean toNewsBean(NewslistBean n) {
        NewsBean newsBean = new NewsBean(n.getId(), n.getTitle(), n.getDateline(), n.getSource(), n.getThumb(), n.getUrl(),
                n.getShareurl(), n.getVideo(), "");
        newsBean.setProject_id(n.getProject_id());
        newsBean.setArticlesource(n.getArticlesource());
        newsBean.setUnitico(n.getUnitico());
        newsBean.setJudegeproject(n.getJudegeproject());
        newsBean.setIdentifierdate(n.getIdentifierdate());
        newsBean.setHits(n.getHits());
        newsBean.setWriter(n.getWriter());
        newsBean.setLinkerapp(n.getLinkerapp());
        newsBean.setNote(n.getNote());
        return newsBean;
    }

    /** A plain screen to start others from, as the adapters do from theirs. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Builds and shows the activity the last startActivity (from the application) asked for. */
    public static <T extends Activity> T startedFromApp(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return started(type, intent);
    }

    public static <T extends Activity> T started(Class<T> type, Intent intent) {
        return controller(type, intent).get();
    }

    public static <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", expected " + type.getName());
        }
        return Robolectric.buildActivity(type, intent).setup();
    }
}
