package app;

import android.os.Looper;

import app.dao.Tables;

import be.digitalia.fosdem.FosdemApplication;

import di.hilt.activity.AppComponent;

import java.io.IOException;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import json.ApiClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.StandInServer;

/** Waits for work on the main looper and the background dispatchers. */
final class TestSupport {
    private TestSupport() {
    }

    static void await(BooleanSupplier condition) {
        // Polls up to 400 times, 10 ms apart, so about 4 seconds plus looper work, before failing.
        for (int i = 0; i < 400; i++) {
            // Idles first, so main-thread callbacks posted so far run before each check.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not reached");
    }

    /** Runs database work off the main thread, as Room requires. */
    static <T> T io(java.util.concurrent.Callable<T> work) {
        try {
            // get() blocks until the work ends and rethrows its failure wrapped, which becomes an
            // AssertionError here.
            return java.util.concurrent.Executors.newSingleThreadExecutor().submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Serves the room statuses on loopback during a schedule day under way now, so they are fetched live. */
    static StandInServer liveStatuses(String roomStatuses) throws IOException {
        StandInServer server = new StandInServer("<schedule/>", roomStatuses);
        // The API client is pointed at the loopback server before the day is stored, so fetches go
        // there.
        component().settings().getPreferences().edit().putString(ApiClient.KEY_SERVER_URL, server.url()).commit();
        Tables.Day today = new Tables.Day();
        // One hour either side of now, so the day is under way when the statuses are fetched.
        today.startTime = System.currentTimeMillis() - 3_600_000;
        today.endTime = System.currentTimeMillis() + 3_600_000;
        io(() -> {
            component().database().getScheduleDao().insertDays(Collections.singletonList(today));
            return null;
        });
        return server;
    }

    static AppComponent component() {
        return (AppComponent) ((FosdemApplication) RuntimeEnvironment.getApplication()).d();
    }
}
