/*
 * Tests the logged-in user's posts screen against the test server. The screen is reached from the
 * profile entry, loads a first page of five, appends one more on loadMore, and toasts once no page
 * is left; its rows hide the like and share blocks. Without a stored user, the server's refusal
 * surfaces as a toast.
 */
package com.briravio.yxApp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.utils.SpUtils;
import com.briravio.yxApp.AppTestBase;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.mine.MineActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * J41 my posts.
 */
public class MyReleaseActivityTest extends AppTestBase {

    @Test
    public void myPostsPagedWithoutLikeOrShare() {
        loginAsSeedUser();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.ll_my_release).performClick();
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertEquals(MyReleaseActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the intent the profile entry started, so whatever extras that entry set reach
        // the screen.
        MyReleaseActivity a = Robolectric.buildActivity(MyReleaseActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_data);
        // The first page holds five posts and the second holds one. Six rows therefore show that
        // the second page was appended instead of replacing the first.
        waitUntil(() -> rv.getAdapter().getItemCount() == 5);
        View row = row(rv, 0);
        assertEquals("龙舟训练小视频", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.ll_zan).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ll_share).getVisibility());

        // the second page appends; past the last page nothing more is asked
        a.loadMore();
        waitUntil(() -> rv.getAdapter().getItemCount() == 6);
        a.loadMore();
        // Checked right away, without a wait.
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutUserTheServerRefuses() {
        SpUtils.remove("user_info");
        // Built without an intent after the user is removed. The refusal text arrives later, so
        // the test waits for it.
        Robolectric.buildActivity(MyReleaseActivity.class).setup();
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Measures and lays out a 720 by 20000 area, tall enough for the wanted row to be bound.
     * findViewHolderForAdapterPosition returns null for an unbound position, and itemView would
     * then throw.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
