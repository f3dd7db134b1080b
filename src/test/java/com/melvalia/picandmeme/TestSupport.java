package com.melvalia.picandmeme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Shared steps of the tests: the app's start, the backend stand-in, and waiting for the app's work. */
final class TestSupport {
    /**
     * Relative to the working directory, so tests must run from the project root.
     */
    static final Path APPS = Paths.get("stubs", "backend", "apps");

    private TestSupport() {
    }

    /** The backend stand-in on the port that the app's assets name. */
    static HttpServer startBackend(Path apps) throws Exception {
        // Fixed port: a server still bound to 8765, from another run or an unstopped test, makes
        // create throw.
        return BackendServer.start(8765, apps);
    }

    /** The backend stand-in with the app's data file, for the length of each test. */
    static final class Backend extends ExternalResource {
        HttpServer server;

        @Override
        protected void before() throws Exception {
            server = startBackend(APPS);
        }

        @Override
        protected void after() {
            // Stops at once, so the next test can bind the same port.
            server.stop(0);
        }
    }

    /** Neither the mobile nor the Wi-Fi network is connected. */
    static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            // Marked available but disconnected, for each of the two network types.
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    /**
     * Lets the app's clock and the main looper run, 20 ms at a time, until the condition holds;
     * fails after 15 s. Background loopers (Picasso's, Glide's) see the same clock.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Only app time advances here. The condition is checked after each turn, and the
            // timeout only when it is still false.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            // Real sleep gives background threads wall time to make progress between turns.
            Thread.sleep(20);
        }
    }

    /** Waits until no AsyncTask has run for 25 turns. */
    static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int[] quiet = {0};
        waitFor(() -> {
            // Any running or queued task resets the count. More than 25 quiet turns means 26 × 20
            // ms of app time, and twice that of wall time with the sleep.
            quiet[0] = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet[0] + 1 : 0;
            return quiet[0] > 25;
        });
    }

    /** Draws the activity's window each turn, running its animations, until the condition holds. */
    static void drawUntil(Activity activity, BooleanSupplier condition) throws InterruptedException {
        View window = activity.getWindow().getDecorView();
        // The bitmap only receives the drawing and is never read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            // Drawing each turn is what moves animations, such as the drawer's slide, forward.
            window.draw(canvas);
            return condition.getAsBoolean();
        });
    }

    /**
     * The app's start: the launcher activity, built from the launcher intent. Each test is a new
     * process, so the image loaders' singletons, which Robolectric keeps across tests, start
     * afresh too; their unfinished loads from an earlier test would never complete.
     */
    static StartingActivity launch() {
        try {
            // Reflection on private names: should the library rename them, every launch fails here
            // with an AssertionError.
            Field picasso = Picasso.class.getDeclaredField("singleton");
            picasso.setAccessible(true);
            // The next Picasso use builds a new singleton.
            picasso.set(null, null);
            Method glide = Glide.class.getDeclaredMethod("tearDown");
            glide.setAccessible(true);
            // tearDown is static, so it is invoked with no instance.
            glide.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(StartingActivity.class, launch).setup().get();
    }

    /** Builds the screen that the activity started last, as Android would. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(screen, intent).setup().get();
        // Forget what the new screen's own ad pacing may have started.
        shadowOf(next).clearNextStartedActivities();
        return next;
    }

    /**
     * From the app's start with the backend's data loaded and storage granted, taps the button
     * with this id and builds the screen it opens.
     */
    static <T extends Activity> T open(int button, Class<T> screen) throws InterruptedException {
        StartingActivity start = launch();
        // Lets the backend data load first, so the screen opens with it.
        settle();
        shadowOf(start.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        start.findViewById(button).performClick();
        return follow(start, screen);
    }

    /** The grid cell at this position, scrolled into view and laid out. */
    static View cell(GridView grid, int position) throws InterruptedException {
        waitFor(() -> {
            // Scrolls only while the cell is off screen. The layout then needs another turn, hence
            // the wait for no pending layout.
            boolean shown = grid.getFirstVisiblePosition() <= position && position <= grid.getLastVisiblePosition();
            if (!shown) {
                grid.setSelection(position);
            }
            return shown && !grid.isLayoutRequested();
        });
        // Children count from the first visible position, not from the adapter's start.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }
}
