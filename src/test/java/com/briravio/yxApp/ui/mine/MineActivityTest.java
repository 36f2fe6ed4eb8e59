/*
 * Drives the profile screen under Robolectric. It checks the header text and which activity each
 * entry starts at three points: with no stored user, after a seed login plus a bus signal, and
 * after the stored user is removed. A second test opens the share dialog from the QR icon and
 * picks a platform. Navigation is checked through the shadow's queue of started intents, with one
 * intent taken per tap.
 */
package com.briravio.yxApp.ui.mine;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.briravio.common.base.WebviewActivity;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.yxApp.AppTestBase;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.login.LoginActivity;
import com.briravio.yxApp.ui.mine.activity.AboutActivity;
import com.briravio.yxApp.ui.mine.activity.HistoryActivity;
import com.briravio.yxApp.ui.mine.activity.MyReleaseActivity;
import com.briravio.yxApp.ui.mine.activity.MyStoreActivity;
import com.briravio.yxApp.ui.mine.activity.SettingActivity;
import com.briravio.yxApp.ui.mine.activity.UpdatePwdActivity;
import com.briravio.yxApp.ui.mine.activity.UserInfoActivity;
import com.briravio.yxApp.ui.mine.bean.User;
import com.shehuan.nicedialog.BaseNiceDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MineActivityTest extends AppTestBase {

    /**
     * Activity under test. Each test builds its own instance before calling the helpers below,
     * which read this field.
     */
    private MineActivity mine;

    /**
     * Reads the visible text of a TextView by id. A ClassCastException means the id does not
     * belong to a TextView.
     */
    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    /**
     * Taps a view and asserts that the next started intent targets screen. getNextStartedActivity
     * consumes that intent, so calls must match taps one to one. A tap that starts nothing returns
     * null here and fails with a NullPointerException.
     */
    private void opens(int id, Class<?> screen) {
        tap(mine.findViewById(id));
        assertEquals(screen.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    /** J34: the header follows the stored user; each entry opens its screen, or log in. */
    @Test
    public void headerAndEntriesFollowTheStoredUser() {
        // With no user stored, the header shows the login label and the edit icon is hidden.
        // Entries that need an account route to LoginActivity, while history, comments, settings,
        // about and the privacy page open directly.
        mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertEquals("登录", text(R.id.tv_user_name));
        assertEquals("登录后查看更多", text(R.id.tv_honor));
        assertEquals(View.GONE, mine.findViewById(R.id.iv_edit).getVisibility());
        opens(R.id.civ_avatar, LoginActivity.class);
        opens(R.id.tvd_reset_password, LoginActivity.class);
        opens(R.id.ll_my_release, LoginActivity.class);
        opens(R.id.ll_my_store, LoginActivity.class);
        opens(R.id.tvd_browsing_history, HistoryActivity.class);
        opens(R.id.ll_my_comment, HistoryActivity.class);
        opens(R.id.tvd_common_set, SettingActivity.class);
        opens(R.id.tvd_about_us, AboutActivity.class);
        opens(R.id.tvd_ysxy, WebviewActivity.class);

        // Storing the seed user alone is not asserted to change the header. The get_user_info bus
        // value triggers the refresh, and the test waits until the second label changes.
        loginAsSeedUser();
        LiveDataBus.get().with("get_user_info").setValue(true);
        waitUntil(() -> "点击修改资料".equals(text(R.id.tv_honor)));
        // The bus is sticky and static: leave it where later screens ignore it.
        LiveDataBus.get().with("get_user_info").setValue(false);
        // The expected name is the stored alias passed through StringUtils.getTelX, so it is
        // computed the same way instead of being hard-coded.
        User user = SpUtils.getBean("user_info", User.class);
        assertEquals(StringUtils.getTelX(user.getAlias()), text(R.id.tv_user_name));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_edit).getVisibility());
        // Once logged in, the account entries open their own screens instead of LoginActivity.
        opens(R.id.ll_view_more, UserInfoActivity.class);
        opens(R.id.tvd_reset_password, UpdatePwdActivity.class);
        opens(R.id.ll_my_release, MyReleaseActivity.class);
        opens(R.id.ll_my_store, MyStoreActivity.class);

        // Clearing the stored user and posting show_user_info puts the header back to the login
        // label, checked here without any wait.
        SpUtils.remove("user_info");
        LiveDataBus.get().with("show_user_info").setValue(true);
        assertEquals("登录", text(R.id.tv_user_name));
    }

    /** The QR icon opens the share dialog; a platform icon closes it and reports the share. */
    @Test
    public void qrShareDialogShares() {
        mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        tap(mine.findViewById(R.id.iv_qrcode));
        // Idling the main looper lets the dialog fragment transaction run, so the dialog shows up
        // among the fragments.
        shadowOf(Looper.getMainLooper()).idle();
        BaseNiceDialog dialog = null;
        // The last BaseNiceDialog found is kept. If none was added, dialog stays null and the tap
        // below throws.
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseNiceDialog) dialog = (BaseNiceDialog) f;
        }
        tap(dialog.getDialog().findViewById(R.id.iv_wechat));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Picking a platform dismisses the dialog, so the fragment is no longer added.
        assertFalse(dialog.isAdded());
    }
}
