/*
 * Kotlin TimeSource backed by the device's elapsed-realtime clock; AbstractLongTimeSource turns
 * each read() value into time marks and durations in the given unit.
 */
package app.lifecycle;

import app.providers.LazyProvider;

import kotlin.time.AbstractLongTimeSource;
import kotlin.time.DurationUnit;

public final class ElapsedRealtimeTimeSource extends AbstractLongTimeSource {
    /**
     * Nanoseconds matches the unit that read() returns.
     */
    public static final ElapsedRealtimeTimeSource ELAPSED_REALTIME = new ElapsedRealtimeTimeSource(DurationUnit.NANOSECONDS);

    public ElapsedRealtimeTimeSource(DurationUnit unit) {
        super(unit);
    }

    /** SystemClock.elapsedRealtimeNanos(), as LazyProvider tag 16 reads it. */
    @Override
    protected long read() {
        // The result is unboxed, so it must be a non-null Long.
        return (Long) new LazyProvider(16, null).invoke();
    }

    @Override
    public String toString() {
        return "TimeSource(SystemClock.elapsedRealtimeNanos())";
    }
}
