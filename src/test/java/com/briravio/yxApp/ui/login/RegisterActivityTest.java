/*
 * Tests registration: getting an SMS code with its countdown, the field checks in their order, a
 * number the server already holds, a successful registration followed by a login, and the
 * agreement links. Each test gets a fresh screen from setUp, and close destroys it after the test.
 * The code to type is read back from the last log line under the SMSSDK tag.
 */
package com.briravio.yxApp.ui.login;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.briravio.common.base.WebviewActivity;
import com.briravio.common.utils.SpUtils;
import com.briravio.yxApp.AppTestBase;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.mine.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTestBase {

    /**
     * The controller is kept so that close destroys the same screen setUp built.
     */
    private ActivityController<RegisterActivity> screen;
    private RegisterActivity reg;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(RegisterActivity.class).setup();
        reg = screen.get();
    }

    /** Closing the screen unregisters its SMS handler, so it cannot answer the next test's code. */
    @After
    public void close() {
        screen.destroy();
    }

    private void type(int id, String text) {
        ((EditText) reg.findViewById(id)).setText(text);
    }

    /**
     * Taps register, then runs the main looper's pending work so the check's toast is posted, and
     * returns the latest toast text.
     */
    private String register() {
        tap(reg.findViewById(R.id.btn_register));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The stand-in SMSSDK logs the code it sent, as a user would read it from the SMS. */
    private static String sentCode() {
        // Takes the last SMSSDK log line and returns its text after the last space. It throws if
        // nothing has been logged under that tag yet.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        String msg = logs.get(logs.size() - 1).msg;
        return msg.substring(msg.lastIndexOf(' ') + 1);
    }

    /**
     * J36: code with its countdown, the fields, register; the new account then logs in. A code
     * accepted for a number the server refuses does not stand for the next number's code.
     */
    @Test
    public void registerWithSmsCodeThenLogIn() {
        type(R.id.et_phone, "13800138000");
        TextView captcha = reg.findViewById(R.id.tv_get_captcha);
        tap(captcha);
        assertEquals("验证码已发送，请注意查收", ShadowToast.getTextOfLatestToast());
        assertFalse(captcha.isEnabled());
        // The tap starts a 60-second countdown, which disables the button and shows the seconds
        // left.
        assertEquals("60s后重新获取", captcha.getText().toString());

        type(R.id.et_captcha, sentCode());
        type(R.id.et_nike_name, "小明");
        type(R.id.et_password, "abc123");
        type(R.id.et_verify_password, "abc123");
        tap(reg.findViewById(R.id.btn_register));
        // 13800138000 is the seed account, so the server refuses it even with a valid code.
        waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        // Running the clock past 60 s ends the countdown, so a new code can be asked for the
        // second number; the code accepted for the first number must not pass for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        type(R.id.et_phone, "13900139000");
        tap(captcha);
        // Nickname and both passwords are still filled from the first attempt, so only phone and
        // code change.
        type(R.id.et_captcha, sentCode());
        tap(reg.findViewById(R.id.btn_register));
        waitUntil(() -> reg.isFinishing());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // The new account logs in with the password it registered with; the stored alias shows
        // that the server kept the nickname.
        final LoginActivity login = LoginActivityTest.login(null, "13900139000", "abc123");
        waitUntil(() -> login.isFinishing());
        assertEquals("小明", SpUtils.getBean("user_info", User.class).getAlias());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Another 61 s ends the second countdown, and the button comes back enabled with its retry
        // text.
        assertTrue(captcha.isEnabled());
        assertEquals("重新获取验证码", captcha.getText().toString());
    }

    /** Each field check stops in its order with its toast; a wrong code is refused by SMSSDK. */
    @Test
    public void fieldChecksAndWrongCode() {
        // Checks stop at the first failing field, so each step fills one field and the next toast
        // names the next check.
        assertEquals("请输入手机号", register());
        type(R.id.et_phone, "1390013");
        assertEquals("请输入正确的手机号", register());
        type(R.id.et_phone, "13900139001");
        assertEquals("请设置密码", register());
        type(R.id.et_password, "abc");
        assertEquals("密码设置不符合，请设置6-20位", register());
        type(R.id.et_password, "abc123");
        assertEquals("请再次确认密码", register());
        type(R.id.et_verify_password, "abc124");
        assertEquals("两次密码输入不一致", register());
        type(R.id.et_verify_password, "abc123");
        type(R.id.et_nike_name, "12345678901");
        // Eleven characters is one more than the ten allowed.
        assertEquals("请设置10个字符内的昵称", register());
        // An empty nickname passes, so the next check reached is the agreement.
        type(R.id.et_nike_name, "");
        // The first tap on iv_flag clears the agreement and the second tap sets it again.
        tap(reg.findViewById(R.id.iv_flag));
        assertEquals("请先阅读隐私协议和用户协议，并点击同意", register());
        tap(reg.findViewById(R.id.iv_flag));
        // With every field valid but no code requested yet, the code check is the one that stops
        // the registration.
        assertEquals("请先获取验证码", register());

        tap(reg.findViewById(R.id.tv_get_captcha));
        // The typed code is picked to differ from whatever code was sent, so SMSSDK refuses it.
        type(R.id.et_captcha, "000000".equals(sentCode()) ? "111111" : "000000");
        assertEquals("验证码错误请重新输入！", register());
        assertFalse(reg.isFinishing());
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        tap(reg.findViewById(R.id.tv_yhxy));
        Intent yh = shadowOf(reg).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), yh.getComponent().getClassName());
        assertEquals("用户协议", yh.getStringExtra("title"));
        tap(reg.findViewById(R.id.tv_ysxy));
        assertEquals("隐私协议", shadowOf(reg).getNextStartedActivity().getStringExtra("title"));
    }
}
