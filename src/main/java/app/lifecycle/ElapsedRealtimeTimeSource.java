package app.lifecycle;

import time.DurationUnit;
import time.LongTimeSource;

/**
 * A nanosecond time source; its name in text is the elapsed-realtime clock.
 */
public final class ElapsedRealtimeTimeSource extends LongTimeSource {
    public static final ElapsedRealtimeTimeSource ELAPSED_REALTIME = new ElapsedRealtimeTimeSource(DurationUnit.NANOSECONDS);

    public ElapsedRealtimeTimeSource(DurationUnit unit) {
        super(unit);
    }

    @Override
    public String toString() {
        return "TimeSource(SystemClock.elapsedRealtimeNanos())";
    }
}
