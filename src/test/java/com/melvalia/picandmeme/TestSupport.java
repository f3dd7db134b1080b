package com.melvalia.picandmeme;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Path;
import java.time.Duration;
import java.nio.file.Paths;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Shared steps of the tests: the backend stand-in, and waiting for the app's background work. */
final class TestSupport {
    static final Path APPS = Paths.get("stubs", "backend", "apps");

    private TestSupport() {
    }

    /** The backend stand-in on the port that the app's assets name. */
    static HttpServer startBackend(Path apps) throws Exception {
        return BackendServer.start(8765, apps);
    }

    /**
     * Lets the app's clock and the main looper run, 20 ms at a time, until the condition holds;
     * fails after 15 s. Background loopers (Picasso's, Glide's) see the same clock.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Waits until no AsyncTask has run for 25 turns. */
    static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int[] quiet = {0};
        waitFor(() -> {
            quiet[0] = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet[0] + 1 : 0;
            return quiet[0] > 25;
        });
    }
}
