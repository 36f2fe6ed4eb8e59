/*
 * Checks the change-password screen. Empty and malformed fields are refused in a fixed order with
 * a toast each, and a wrong old password is refused by the server. The right old password finishes
 * the screen and clears the stored user, after which only the new password logs in.
 */
package com.briravio.yxApp.ui.mine.activity;

import android.os.Looper;
import android.widget.EditText;

import com.briravio.common.utils.SpUtils;
import com.briravio.yxApp.AppTestBase;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.login.LoginActivity;
import com.briravio.yxApp.ui.login.LoginActivityTest;
import com.briravio.yxApp.ui.mine.bean.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class UpdatePwdActivityTest extends AppTestBase {

    private UpdatePwdActivity screen;

    /**
     * Fills the three fields, taps submit, idles the main looper and returns the latest toast. For
     * server answers that toast may not be updated yet, so callers wait instead of using the
     * returned value.
     */
    private String submit(String oldPwd, String newPwd, String confirm) {
        ((EditText) screen.findViewById(R.id.et_old_pwd)).setText(oldPwd);
        ((EditText) screen.findViewById(R.id.et_new_pwd)).setText(newPwd);
        ((EditText) screen.findViewById(R.id.et_password)).setText(confirm);
        tap(screen.findViewById(R.id.btn_define));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Field checks in order, then a wrong old password is refused by the server; J39 then. */
    @Test
    public void checksThenChangeLogsOutAndOnlyTheNewPasswordLogsIn() {
        loginAsSeedUser();
        screen = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        // Each case fills just enough to pass the earlier checks, which pins their order: old,
        // new, new length, confirm, match. 12345 has five characters, under the minimum of six.
        assertEquals("请输入原密码", submit("", "", ""));
        assertEquals("请设置新密码", submit("123456", "", ""));
        assertEquals("密码设置不符合，请设置6-20位", submit("123456", "12345", ""));
        assertEquals("请确认新密码", submit("123456", "654321", ""));
        assertEquals("两次密码输入不一致", submit("123456", "654321", "654320"));
        // 000000 differs from 123456, the old password used in the successful change below, so the
        // server refuses it and the screen stays open.
        submit("000000", "654321", "654321");
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        submit("123456", "654321", "654321");
        waitUntil(() -> screen.isFinishing());
        assertEquals("密码修改成功,请重新登录", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> SpUtils.getBean("user_info", User.class) == null);

        // After the change, logging in with the old password fails. The new one finishes the login
        // screen and stores a user again.
        final LoginActivity old = LoginActivityTest.login(null, "13800138000", "123456");
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(old.isFinishing());
        final LoginActivity fresh = LoginActivityTest.login(null, "13800138000", "654321");
        waitUntil(() -> fresh.isFinishing());
        assertNotNull(SpUtils.getBean("user_info", User.class));
    }
}
