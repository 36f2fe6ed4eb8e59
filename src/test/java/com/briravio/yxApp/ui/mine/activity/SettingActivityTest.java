/*
 * Tests the settings screen. The cache row shows a size and clears the cache directory, the
 * version label is read, and logout behind a confirmation removes the stored user, hides the
 * logout row, resets the profile header and posts a RefreshMsgEvent. A second test follows the
 * version row through the unknown-sources request to an install intent for the downloaded package.
 */
package com.briravio.yxApp.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.briravio.common.utils.FileUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.widget.dialog.ConfirmDialog;
import com.briravio.yxApp.AppTestBase;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.home.bean.RefreshMsgEvent;
import com.briravio.yxApp.ui.mine.MineActivity;
import com.briravio.yxApp.ui.mine.bean.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTestBase {

    public static class Events {
        RefreshMsgEvent last;

        @Subscribe
        public void on(RefreshMsgEvent event) {
            last = event;
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** J38: cache size and clear, the version name, and log out after the confirmation. */
    @Test
    public void cacheVersionAndLogOut() throws IOException {
        loginAsSeedUser();
        // A 4096-byte file in the cache directory makes the size non-zero, so the label ends in KB
        // before clearing and reads 0K after.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[4096]);
        out.close();
        // A MineActivity stays alive alongside settings so the test can see its header react to
        // logout.
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("1.0.0", text(setting, R.id.tv_version_name));
        assertTrue(text(setting, R.id.tv_cache).endsWith("KB"));
        tap(setting.findViewById(R.id.rl_cache));
        assertEquals("已清除缓存", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        assertEquals("0K", text(setting, R.id.tv_cache));

        Events events = new Events();
        // Registered only around logout and unregistered at the end, since the default bus is a
        // process-wide singleton shared by tests.
        EventBus.getDefault().register(events);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.tv_login_out).getVisibility());
        tap(setting.findViewById(R.id.tv_login_out));
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        // negativeButton confirms logout here. The stored user is cleared later, so the test waits
        // on SpUtils before checking views.
        tap(dialog.findViewById(R.id.negativeButton));
        waitUntil(() -> SpUtils.getBean("user_info", User.class) == null);
        assertEquals(View.GONE, setting.findViewById(R.id.tv_login_out).getVisibility());
        assertEquals("登录", text(mine, R.id.tv_user_name));
        assertTrue(events.last.isRefresh());
        EventBus.getDefault().unregister(events);
    }

    /** J3: the version row downloads the newer package and hands it to the installer. */
    @Test
    public void versionRowDownloadsAndInstalls() {
        final SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(setting.findViewById(R.id.rl_version));
        waitUntil(() -> shadowOf(setting).peekNextStartedActivityForResult() != null);
        // Without the right to install unknown apps, the settings page asks first (request 1).
        ShadowActivity.IntentForResult ask = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, ask.intent.getAction());
        assertEquals(1, ask.requestCode);
        shadowOf(setting).receiveResult(ask.intent, Activity.RESULT_OK, null);
        Intent install = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded package must exist with non-zero length, and the install intent's data
        // must name the same file.
        File apk = new File(FileUtils.getDownloadApkPath(setting), "yxApp_1.1.0.apk");
        assertTrue(apk.length() > 0);
        assertTrue(install.getData().toString().endsWith("yxApp_1.1.0.apk"));
    }
}
