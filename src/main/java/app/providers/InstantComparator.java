package app.providers;

import app.model.SessionItem;

import java.time.Instant;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Compares a session item's start time with the key; a missing start counts as earliest.
 */
public final class InstantComparator extends Lambda implements Function1 {
    public final int kind;
    public final Instant key;

    public InstantComparator(int kind, Instant key) {
        super(1);
        this.kind = kind;
        this.key = key;
    }

    @Override
    public final Object invoke(Object item) {
        Instant start = ((SessionItem) item).session.startTime;
        // Follows compareTo's sign; a null start gives -1, which places the item before any key.
        return start == null ? -1 : start.compareTo(this.key);
    }
}
