/*
 * Tests the login screen against the seed account on the test server. The tests cover reaching the
 * screen from Mine, logging in and storing the user, the wrong-password and empty-field cases, and
 * the link to registration. The login() helper is public so that RegisterActivityTest can log in
 * with the account it has just registered.
 */
package com.briravio.yxApp.ui.login;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.briravio.common.utils.SpUtils;
import com.briravio.yxApp.AppTestBase;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.mine.MineActivity;
import com.briravio.yxApp.ui.mine.bean.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    /**
     * Builds the screen with the given intent (null for a plain start), fills in phone and
     * password, and taps login. It does not wait, so callers must poll for finishing or for a
     * toast.
     */
    public static LoginActivity login(Intent intent, String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        tap(login.findViewById(R.id.btn_login));
        return login;
    }

    /** J35: Mine's "登录" leads here; the seed account logs in, is kept and Mine shows it. */
    @Test
    public void logInFromMineKeepsTheUser() {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        tap(mine.findViewById(R.id.tv_user_name));
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        final LoginActivity login = login(next, "13800138000", "123456");
        waitUntil(() -> login.isFinishing());
        // The logged-in user is stored under user_info; the seed account has user id "1".
        assertEquals("1", SpUtils.getBean("user_info", User.class).getUser_id());
        final TextView honor = mine.findViewById(R.id.tv_honor);
        // Mine is not rebuilt after login, so this wait shows that the live screen picked up the
        // stored user.
        waitUntil(() -> "点击修改资料".equals(honor.getText().toString()));
    }

    /** A wrong password shows the server's message and keeps nobody; empty fields never ask. */
    @Test
    public void wrongOrMissingInputKeepsNobody() {
        final LoginActivity login = login(null, "13800138000", "654321");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(SpUtils.getBean("user_info", User.class));
        // A refused login leaves the screen open.
        assertFalse(login.isFinishing());

        // Each call builds a fresh screen. These checks show their toast without a server round
        // trip, since the toast is read straight after the tap with no wait.
        login(null, "", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        login(null, "12345", "123456");
        // A five-digit number passes the empty check and is then stopped by the format check.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        login(null, "13800138000", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerLinkOpensRegister() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.tv_register));
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
