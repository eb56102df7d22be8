/*
 * Immutable pair of long start and end values; the constructor does not check their order.
 */
package model.ids;

public final class TimeRange {

    public final long start;
    public final long end;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
