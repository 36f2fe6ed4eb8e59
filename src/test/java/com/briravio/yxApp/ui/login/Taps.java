package com.briravio.yxApp.ui.login;

import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * ButterKnife's @OnClick ignores a click until the main looper has run the re-enable it posts on
 * the click before; a paused looper (or one reset between tests) leaves it off. Tests tap through
 * here: the flag is set on, the view clicked, the looper idled.
 */
public final class Taps {

    public static void tap(View view) {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
