/*
 * Runs one launch of the app under Robolectric and reports what it shows. The base address goes
 * into the yx.base.url system property before any activity is built. start() then moves through
 * fixed stages, each guarded by idleUntil with its own limit: the dialog (3 s), the home pager's
 * channels (10 s) and the first feed rows (5 s). A stage that times out does not stop the run, so
 * the screen is printed and drawn in whatever state it reached. The finally block finishes the
 * activity and stops the server only when start() itself created it.
 */
package com.briravio.yxApp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briravio.server.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start command, `mvn -q -B test -Pstart` (not a test: the normal test run leaves it out).
 * Starts the server stand-in on a free port, or uses the one given with -Dyx.base.url; launches the
 * activity the manifest names for ACTION_MAIN/CATEGORY_LAUNCHER under Robolectric; shows what a first
 * start shows (the privacy dialog) and agrees; waits for the home tab's channels; prints the texts on
 * the screen and saves a PNG of it (-Dstart.png, native graphics; skipped where they do not run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        NewsServer server = null;
        // The server is started only when no address was given. For an outside address, server
        // stays null and the finally block leaves that server running. Port 0 lets a free port be
        // chosen.
        if (System.getProperty("yx.base.url") == null) {
            server = NewsServer.start(0);
            System.setProperty("yx.base.url", server.baseUrl());
        }
        System.out.println("server: " + System.getProperty("yx.base.url"));
        Activity app = null;
        try {
            // Limiting the ACTION_MAIN/CATEGORY_LAUNCHER intent to the app's own package makes it
            // resolve to that package's launcher entry. If nothing matches, resolveActivity
            // returns null and the next line throws.
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
            launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            System.out.println("launcher activity: " + info.activityInfo.name);
            // setup() takes the activity through create, start and resume. asSubclass throws
            // ClassCastException if the named class is not an Activity.
            app = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
            // A final copy is needed because the lambdas below may only capture effectively final
            // locals, and app is assigned twice.
            final Activity activity = app;

            // The result is not checked: when no dialog turns up within 3 s, the branch below is
            // skipped and the run goes on.
            idleUntil(() -> ShadowDialog.getLatestDialog() != null, 3);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View dialogView = dialog.getWindow().getDecorView();
                print("dialog", dialogView);
                dialogView.findViewById(R.id.tv_sure).performClick();
                System.out.println("(tapped 同意)");
            }

            // This is true only when the pager exists and its adapter has at least one page. A
            // false result is only reported, not treated as a failure.
            boolean channels = idleUntil(() -> {
                ViewPager pager = activity.findViewById(R.id.home_viewpager);
                return pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 0;
            }, 10);
            System.out.println(channels ? "home tab: channels loaded" : "home tab: no channels within 10 s");
            // The first channel's feed follows the channels.
            idleUntil(() -> hasRows(activity.findViewById(R.id.home_viewpager)), 5);
            View screen = activity.getWindow().getDecorView();
            print("screen", screen);
            savePng(screen);
        } finally {
            if (app != null) {
                app.finish();
            }
            if (server != null) {
                server.stop();
            }
        }
    }

    /** Idles the main looper (and lets the network answer) until cond holds or the seconds pass. */
    private static boolean idleUntil(BooleanSupplier cond, int seconds) throws InterruptedException {
        // The product is taken in long arithmetic, so 10 s gives 10,000,000,000 ns without int
        // overflow.
        long end = System.nanoTime() + seconds * 1_000_000_000L;
        // A condition that is already true returns at once, after the final idle.
        while (!cond.getAsBoolean()) {
            if (System.nanoTime() > end) {
                return false;
            }
            // idleFor advances the paused main looper's clock by 50 ms and runs what falls due.
            // The 20 ms real sleep gives background threads, such as network calls, time to post
            // their answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // One more idle runs whatever the satisfied step posted, so the caller reads settled
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /**
     * Depth-first search that stops at the first shown RecyclerView holding at least one child
     * view.
     */
    private static boolean hasRows(View view) {
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getChildCount() > 0) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasRows(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void print(String what, View root) {
        System.out.println("---- " + what + " shows ----");
        printTexts(root);
        System.out.println("---- end of " + what + " ----");
    }

    /** The texts a user sees: shown text views whose box lies at least partly on the screen. */
    private static void printTexts(View view) {
        // A hidden or fully clipped view ends the walk for its whole subtree. Children of an
        // off-screen group are therefore never printed, even if they are visible themselves.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void savePng(View screen) {
        // A relative name resolves against the working directory.
        File file = new File(System.getProperty("start.png", "start-screen.png"));
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            System.out.println("PNG skipped: Robolectric's native graphics are not in use");
            return;
        }
        try {
            // A zero width or height makes createBitmap throw, and the catch below turns that into
            // a skip message.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // getAbsoluteFile comes first because a bare name such as start-screen.png has no
            // parent, and getParentFile would return null.
            file.getAbsoluteFile().getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("PNG of the screen: " + file.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("PNG skipped: " + e);
        }
    }
}
