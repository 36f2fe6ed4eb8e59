package com.briravio.yxApp.ui.home.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.utils.SpUtils;
import com.briravio.yxApp.AppTestBase;
import com.briravio.yxApp.ui.main.MainActivity;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the home tests: the home tab of the app's main screen, rows of a list, the screen started next. */
public class HomeTestUtil {

    /** The home tab as the app shows it at start (its privacy terms accepted on an earlier start). */
    public static HomeFragment home() {
        SpUtils.put("show_ysxy", "false");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        throw new AssertionError("no home tab");
    }

    /** Hosts the fragment alone in a plain activity. */
    public static <T extends Fragment> T host(T fragment) {
        androidx.fragment.app.FragmentActivity activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The row at adapter position pos as the list shows it. */
    public static View row(RecyclerView rv, int pos) {
        return AppTestBase.laidOut(rv).findViewHolderForAdapterPosition(pos).itemView;
    }

    /** A pull up on the refresh layout, as a finger drags the list's end upwards. */
    public static void pullUp(View refreshLayout) {
        refreshLayout.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 1000, 0));
        refreshLayout.onTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 10, 0, 0));
    }

    /** The class name of the screen the activity started last (null when none). */
    public static String next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    public static Intent nextIntent(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
