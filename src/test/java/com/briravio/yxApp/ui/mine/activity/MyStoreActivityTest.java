/*
 * Checks the favourites screen. After a seed login, ids 101 to 111 are stored through the API
 * directly. The screen, reached from the profile, then shows ten rows, eleven after loadMore, and
 * tapping the top row starts NewsDetailsActivity with a NewsBean for that news.
 */
package com.briravio.yxApp.ui.mine.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.net.RetrofitApi;
import com.briravio.yxApp.AppTestBase;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.home.ReadingTestUtil;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.home.NewsDetailsActivity;
import com.briravio.yxApp.ui.home.bean.NewsBean;
import com.briravio.yxApp.ui.mine.MineActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.briravio.yxApp.ui.home.ReadingTestUtil.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyStoreActivityTest extends AppTestBase {

    /** J42: the logged-in user's favourites, newest first, paged by ten; a row opens the news detail. */
    @Test
    public void favouritesArePagedAndOpenTheDetail() throws Exception {
        loginAsSeedUser();
        // Eleven favourites are one more than a page of ten, so loadMore must bring exactly one
        // more row. execute runs each call synchronously, so all eleven are stored before the
        // screen loads.
        for (int id = 101; id <= 111; id++) {
            RetrofitApi.getService(NewMediaApi.class).store(String.valueOf(id), "1").execute();
        }
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.ll_my_store).performClick();
        MyStoreActivity activity = started(MyStoreActivity.class, shadowOf(mine).getNextStartedActivity());
        RecyclerView rv = activity.findViewById(R.id.rv_data);
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        activity.loadMore();
        waitUntil(() -> rv.getAdapter().getItemCount() == 11);

        laidOut(rv);
        String title = ((TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
        // The newest favourite, 111, is at the top. The bean in intent_param carries its id and
        // the same title the row showed.
        rv.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        NewsBean bean = (NewsBean) intent.getSerializableExtra("intent_param");
        assertEquals("111", bean.getNewsId());
        assertEquals(title, bean.getNewsTitle());
    }
}
