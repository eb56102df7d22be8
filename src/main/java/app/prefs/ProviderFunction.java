/*
 * A zero-argument Kotlin function that forwards each invoke() to the wrapped producer and returns
 * its result, with no caching, so every call asks again.
 */
package app.prefs;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Asks the given producer for the view-model store owner.
 */
public final class ProviderFunction extends Lambda implements Function0 {
    public final Function0 producer;
    public final int kind;

    public ProviderFunction(Function0 producer, int kind) {
        super(0);
        this.producer = producer;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return this.producer.invoke();
    }
}
