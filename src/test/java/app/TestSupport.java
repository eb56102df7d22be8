package app;

import android.os.Looper;

import be.digitalia.fosdem.FosdemApplication;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Waits for work on the main looper and the background dispatchers. */
final class TestSupport {
    private TestSupport() {
    }

    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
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
            return java.util.concurrent.Executors.newSingleThreadExecutor().submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static C0.f_2 component() {
        return (C0.f_2) ((FosdemApplication) RuntimeEnvironment.getApplication()).d();
    }
}
