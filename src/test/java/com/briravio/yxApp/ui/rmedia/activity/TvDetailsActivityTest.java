/*
 * Tests the video detail screen opened through actionStar for a feed item. The first test covers
 * the header, cover and recommendation list, playback after tapping the cover, switching to a
 * recommendation, and a recommendation with no video address. A second test, with no stored user,
 * checks that the comment box leads to login, the comment bar opens CommentListActivity and QQ
 * sharing logs the share URL.
 */
package com.briravio.yxApp.ui.rmedia.activity;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.yxApp.AppTestBase;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.home.ReadingTestUtil;
import com.briravio.yxApp.ui.home.bean.NewsBean;
import com.briravio.yxApp.ui.home.bean.NewslistBean;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static com.briravio.yxApp.ui.home.ReadingTestUtil.feedItem;
import static com.briravio.yxApp.ui.home.ReadingTestUtil.host;
import static com.briravio.yxApp.ui.home.ReadingTestUtil.startedFromApp;
import static com.briravio.yxApp.ui.home.ReadingTestUtil.toNewsBean;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;

public class TvDetailsActivityTest extends AppTestBase {

    private TvDetailsActivity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** J12: title, date and source, cover, read count and recommendations; a tap on the cover plays the video, picking one plays it. */
    @Test
    public void videoDetailSwitchesToRecommendation() {
        NewslistBean news = feedItem("shipin", "104");
        // The screen is started through its own actionStar with a bean converted from the feed
        // item.
        TvDetailsActivity.actionStar(host(), toNewsBean(news));
        activity = startedFromApp(TvDetailsActivity.class);
        assertEquals(news.getTitle(), text(R.id.tv_news_title));
        assertTrue(text(R.id.tv_news_date).endsWith(news.getSource()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_cover).getVisibility());
        RecyclerView rv = activity.findViewById(R.id.rv_list);
        // The three recommendations and the read count both arrive after the screen is built, so
        // the test waits on both together.
        waitUntil(() -> rv.getAdapter().getItemCount() == 3 && text(R.id.tv_hits).startsWith("阅读数："));

        // ShadowMediaPlayer only plays sources registered with addMediaInfo. The sample file on
        // the test server is declared with a 1000 ms duration and no preparation delay.
        String video = server.baseUrl() + "files/sample.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(getApplication(), Uri.parse(video), null),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity.findViewById(R.id.rl_cover).performClick();
        NiceVideoPlayer player = activity.findViewById(R.id.video_player);
        waitUntil(() -> player.isPlaying() && activity.findViewById(R.id.rl_cover).getVisibility() == View.GONE);
        laidOut(rv);
        // Row 0 is another video. Tapping it replaces the title and read count while playback goes
        // on with the cover hidden.
        rv.getChildAt(0).performClick();
        waitUntil(() -> player.isPlaying());
        assertEquals("航拍县城夜景", text(R.id.tv_news_title));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_cover).getVisibility());
        waitUntil(() -> text(R.id.tv_hits).equals("阅读数：89"));

        laidOut(rv);
        // Row 2 has no play address, so a toast appears and the current video keeps playing.
        rv.getChildAt(2).performClick();
        assertEquals("播放地址为空", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isPlaying());
    }

    /** J12: writing a comment asks to log in first; the comment list and share are at hand. */
    @Test
    public void commentAndShare() {
        NewsBean bean = toNewsBean(feedItem("shipin", "108"));
        // With the stored user removed, the comment entry leads to LoginActivity.
        com.briravio.common.utils.SpUtils.remove("user_info");
        TvDetailsActivity.actionStar(host(), bean);
        activity = startedFromApp(TvDetailsActivity.class);
        activity.findViewById(R.id.ll_comment_edit).performClick();
        assertEquals("com.briravio.yxApp.ui.login.LoginActivity",
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ll_comment_bottom).performClick();
        assertEquals(CommentListActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The log is cleared first, so entry 0 under the ShareAction tag is the one this tap
        // produced.
        org.robolectric.shadows.ShadowLog.clear();
        activity.findViewById(R.id.ll_share_qq).performClick();
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("ShareAction").get(0).msg.contains(bean.getNewsShareUrl()));
    }
}
