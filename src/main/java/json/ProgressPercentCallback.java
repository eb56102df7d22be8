/*
 * Turns a progress count passed to invoke into a percentage of totalSize, capped at 100, and sets
 * it on the owner's state as a ProgressState.
 */
package json;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import model.ProgressState;

public final class ProgressPercentCallback extends Lambda implements Function1 {
    public final long totalSize;
    public final ApiClient owner;

    public ProgressPercentCallback(long totalSize, ApiClient owner) {
        super(1);
        this.totalSize = totalSize;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        // Multiplying before dividing keeps whole percents: 512 of 2048 gives 51200 / 2048 = 25.
        // totalSize must be nonzero.
        int longValue = (int) ((((Number) obj).longValue() * 100) / this.totalSize);
        if (longValue > 100) {
            longValue = 100;
        }
        this.owner.state.setValue(new ProgressState(longValue));
        return Unit.INSTANCE;
    }
}
