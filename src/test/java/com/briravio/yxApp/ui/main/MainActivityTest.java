/*
 * Tests the main screen launched as the launcher would launch it. The tests cover: the five bottom
 * tabs with their pages and highlights; tab switching through LiveDataBus, surviving recreation;
 * the double back press to exit; the privacy dialog and its stored consent; the update flow
 * through the unknown-sources settings to the installer, or to a failed download; and one journey
 * each through the TV, organisations and discover tabs. The helpers launch through the manifest's
 * launcher activity, tap with real touch events, find shown text in the view tree and its list
 * row, and skip started intents until the wanted class appears. The controller is kept in a field
 * so tests can pause, recreate or relaunch the same screen.
 */
package com.briravio.yxApp.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briravio.common.base.WebviewActivity;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.yxApp.AppTestBase;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.community.fragment.CommunityFragment;
import com.briravio.yxApp.ui.discover.DiscoverFragment;
import com.briravio.yxApp.ui.home.NewsDetailsActivity;
import com.briravio.yxApp.ui.home.activity.LiveDetailActivity;
import com.briravio.yxApp.ui.home.bean.ScenicLiveListBean;
import com.briravio.yxApp.ui.home.fragment.HomeFragment;
import com.briravio.yxApp.ui.matrix.activity.MatrixDetailsActivity;
import com.briravio.yxApp.ui.matrix.fragment.MatrixFragment;
import com.briravio.yxApp.ui.tvLive.fragment.LiveBroadcastFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {
    /**
     * TABS, ICONS and PAGES are parallel arrays: index i gives the bottom tab, its icon and the
     * page class that tab shows at pager position i.
     */
    private static final int[] TABS = {R.id.rl_home, R.id.rl_rmedia, R.id.rl_matrix, R.id.rl_community, R.id.rl_discover};
    private static final int[] ICONS = {R.id.iv_01, R.id.iv_02, R.id.iv_03, R.id.iv_04, R.id.iv_05};
    private static final Class<?>[] PAGES = {HomeFragment.class, LiveBroadcastFragment.class, MatrixFragment.class,
            CommunityFragment.class, DiscoverFragment.class};

    private ActivityController<MainActivity> controller;

    /**
     * LiveData keeps its last value, and the bus outlives a test. Clearing SWITCH_TAB keeps a
     * later MainActivity from jumping to the tab this test left.
     */
    @After
    public void clearSwitchTab() {
        LiveDataBus.get().with(MainActivity.SWITCH_TAB, Integer.class).setValue(null);
    }

    /** Starts the app as the launcher does: the activity the manifest names for MAIN/LAUNCHER. */
    private MainActivity launch() {
        // Resolving the launcher intent checks that the manifest really names MainActivity before
        // the screen is built.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(getApplication().getPackageName());
        ResolveInfo info = getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    private MainActivity launchAgreed() {
        // Marks the privacy terms as accepted, so no dialog covers the screen.
        SpUtils.put("show_ysxy", "false");
        return launch();
    }

    /**
     * Sends a down and an up 50 ms apart through dispatchTouchEvent, so the tab's own touch
     * handling runs instead of performClick. The idle afterwards lets the switch finish.
     */
    private static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int current(MainActivity a) {
        return ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem();
    }

    /** The attached tab page of that type. */
    private static <T extends Fragment> T page(MainActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private static TextView findText(View view, String text) {
        // Only shown views match, so text in hidden pages or gone views is skipped. The search is
        // depth-first and returns the first match.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the list row showing that text. */
    private static void tapRow(View page, String text) {
        // Climbs from the text to the direct child of the RecyclerView, which is the row that
        // takes the click. It fails with a NullPointerException if no shown view has that text.
        TextView tv = findText(page, text);
        View row = tv;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
    }

    /** The next started activity of that class, passing over the update flow's intents. */
    private static Intent nextStarted(String className) {
        Intent intent;
        // Drains the application's queue of started activities and throws away any other intent.
        // Each intent is therefore seen once, and the method returns null when none match.
        while ((intent = shadowOf(getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(className)) return intent;
        }
        return null;
    }

    private static boolean channelsShown(MainActivity a) {
        ViewPager home = a.findViewById(R.id.home_viewpager);
        // home_viewpager belongs to the home tab; a non-empty adapter means the channels have
        // loaded.
        return home.getAdapter() != null && home.getAdapter().getCount() > 0;
    }

    @Test
    public void eachTabOpensItsOwnPageAndHighlight() {
        MainActivity a = launchAgreed();
        waitUntil(() -> channelsShown(a));
        assertTrue(a.findViewById(R.id.iv_01).isSelected());
        // Tabs are visited out of order, ending on home, so each switch starts from a different
        // tab.
        for (int i : new int[]{3, 4, 1, 2, 0}) {
            touch(a.findViewById(TABS[i]));
            assertEquals(i, current(a));
            assertTrue(page(a, (Class<? extends Fragment>) PAGES[i]).getUserVisibleHint());
            for (int j = 0; j < 5; j++) {
                assertEquals(i == j, a.findViewById(ICONS[j]).isSelected());
            }
        }
        // Back on home, the first tab's label must use black_02.
        assertEquals(a.getResources().getColor(R.color.black_02), ((TextView) a.findViewById(R.id.tv_tab_01)).getCurrentTextColor());
    }

    @Test
    public void switchTabOnTheBusAndTheTabSurvivesRecreation() {
        MainActivity a = launchAgreed();
        LiveDataBus.get().with(MainActivity.SWITCH_TAB, Integer.class).setValue(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, current(a));
        assertTrue(a.findViewById(R.id.iv_03).isSelected());

        // Clearing the bus before recreate proves the tab comes back from saved state, not from
        // the bus's last value.
        LiveDataBus.get().with(MainActivity.SWITCH_TAB, Integer.class).setValue(null);
        controller.recreate();
        MainActivity b = controller.get();
        assertEquals(2, current(b));
        assertTrue(b.findViewById(R.id.iv_03).isSelected());
        assertFalse(b.findViewById(R.id.iv_01).isSelected());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        MainActivity a = launchAgreed();
        a.onBackPressed();
        assertEquals("再点击一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Sleeps in real time past the two-second window, so the next press counts as a first
        // press again and shows the toast. Only the press after that finishes the screen.
        Thread.sleep(2100);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void privacyDialogUntilAgreedAndItsLinkOpensThePage() throws ReflectiveOperationException {
        MainActivity a = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView click = dialog.findViewById(R.id.tv_click);
        Spanned text = (Spanned) click.getText();
        // The first clickable span in the dialog text is the privacy link.
        ClickableSpan span = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("《隐私协议》", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        span.onClick(click);
        // nextStarted skips the intents the update flow started at launch.
        Intent web = nextStarted(WebviewActivity.class.getName());
        assertEquals("隐私协议", web.getStringExtra("title"));
        assertEquals("http://news-app.example/ys/", web.getStringExtra("url"));

        dialog.findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Agreeing stores "false" under show_ysxy, the same value launchAgreed sets.
        assertEquals("false", SpUtils.getString("show_ysxy"));

        finishCalls();                                   // the feed answers before the screen closes
        controller.pause().stop().destroy();
        launch();
        // After consent a relaunch shows no new dialog, so the latest dialog is still the first
        // one.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void declinePrivacyClosesTheApp() {
        MainActivity a = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        // Declining stores nothing, so the dialog shows again on the next start.
        assertTrue(SpUtils.getString("show_ysxy").isEmpty());
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() {
        MainActivity a = launchAgreed();
        // No right yet to install unknown apps: the settings page first, then the installer.
        waitUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        // The update check at launch finds a newer version. Without the right to install, the
        // activity first starts the settings page for a result.
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // Answering RESULT_OK makes the activity hand the downloaded package to the installer.
        shadowOf(a).receiveResult(settings, android.app.Activity.RESULT_OK, null);
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("yxApp_1.1.0.apk"));
    }

    @Test
    public void failedDownloadIsReported() throws Exception {
        // A server whose version is newer but whose package is gone.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + broken.getAddress().getPort() + "/";
        broken.createContext("/", exchange -> {
            // Only the version request, recognised by f=version in its URI, gets a body. Every
            // other request, including the package download, gets 404 with no body, which is what
            // the length of -1 means.
            boolean version = exchange.getRequestURI().toString().contains("f=version");
            byte[] body = ("{\"status\":1,\"msg\":\"\",\"content\":{\"versionCode\":9,\"versionName\":\"9.0\",\"url\":\""
                    + base + "files/gone.apk\"}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(version ? 200 : 404, version ? body.length : -1);
            if (version) exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        // The base url is switched through the yx.base.url property before launch and restored in
        // finally, so later tests reach the shared server again.
        System.setProperty("yx.base.url", base);
        try {
            launchAgreed();
            // The download's 404 status must show up in the failure toast.
            waitUntil(() -> ShadowToast.showedToast("下载失败:404"));
        } finally {
            System.setProperty("yx.base.url", server.baseUrl());
            broken.stop(0);
        }
    }

    @Test
    public void tvTabListsTheLiveStreams() {
        MainActivity a = launchAgreed();
        touch(a.findViewById(R.id.rl_rmedia));
        View tv = page(a, LiveBroadcastFragment.class).getView();
        waitUntil(() -> findText(tv, "公共频道") != null);
        assertNotNull(findText(tv, "电视直播"));
        tapRow(tv, "公共频道");
        // Tapping this stream shows the closed-live toast instead of opening a screen.
        assertEquals("直播已关闭", ShadowToast.getTextOfLatestToast());
        tapRow(tv, "综合频道");
        Intent live = nextStarted(LiveDetailActivity.class.getName());
        // The tapped row's bean travels as the serializable intent_param.
        assertEquals("综合频道", ((ScenicLiveListBean.ContentBean.RslistBean) live.getSerializableExtra("intent_param")).getTitle());
    }

    @Test
    public void organisationsTabOpensAnOrganisationToFollowIt() {
        // Following needs a logged-in user, so the seed user logs in before launch.
        loginAsSeedUser();
        MainActivity a = launchAgreed();
        touch(a.findViewById(R.id.rl_matrix));
        View matrix = page(a, MatrixFragment.class).getView();
        waitUntil(() -> findText(matrix, "县教育局") != null);
        tapRow(matrix, "县教育局");
        Intent open = nextStarted(MatrixDetailsActivity.class.getName());
        assertEquals("12", open.getStringExtra("id"));
        // The organisation opens with focusOn "0" because the user does not follow it yet.
        assertEquals("0", open.getStringExtra("focusOn"));

        ActivityController<MatrixDetailsActivity> details = Robolectric.buildActivity(MatrixDetailsActivity.class, open).setup();
        // The main screen is paused and stopped, as if the details screen covered it.
        controller.pause().stop();
        TextView focus = details.get().findViewById(R.id.tv_focus);
        focus.performClick();
        waitUntil(() -> "已关注".equals(focus.getText().toString()));
        details.pause().stop().destroy();
        // Restarting and resuming the main screen makes the tab read its list again.
        controller.restart().resume();

        // Back on the tab the list is read again: the organisation now opens as followed.
        waitUntil(() -> {
            // The tap sits inside the wait so it is retried until the reloaded list gives focusOn
            // "1". nextStarted consumes the intent of each earlier tap.
            tapRow(matrix, "县教育局");
            Intent again = nextStarted(MatrixDetailsActivity.class.getName());
            return again != null && "1".equals(again.getStringExtra("focusOn"));
        });
    }

    @Test
    public void discoverTabShowsTheDiscoverFeed() {
        MainActivity a = launchAgreed();
        touch(a.findViewById(R.id.rl_discover));
        View discover = page(a, DiscoverFragment.class).getView();
        waitUntil(() -> findText(discover, "县城新貌：滨江公园开放") != null);
        // findText only matches shown views, so this asserts that the title is not visible on the
        // discover page.
        assertNull(findText(discover, "政务公开：年度预算公告"));
        tapRow(discover, "县城新貌：滨江公园开放");
        assertNotNull(nextStarted(NewsDetailsActivity.class.getName()));
    }
}
