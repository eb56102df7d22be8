/*
 * Suspend lambda, invoked with a CoroutineScope and a continuation, that yields whatever a
 * dagger.Lazy provides. invoke creates a fresh instance bound to the same provider and runs
 * invokeSuspend once. invokeSuspend returns provider.get() without suspending.
 */
package app.flows;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.notifications.CompatUtils;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend lambda that returns the value of the given provider.
 */
public final class ProviderContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Passed on to every instance made by create; dagger.Lazy returns the same object on each get,
     * so every run hands back one shared value.
     */
    public final dagger.Lazy provider;

    public ProviderContinuation(dagger.Lazy providerHolder, Continuation continuation) {
        super(2, continuation);
        this.provider = providerHolder;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The scope argument is ignored; only the provider carries over into the new instance.
        return new ProviderContinuation(this.provider, continuation);
    }

    @Override
    public final Object invoke(Object source, Object continuation) {
        CoroutineScope s = (CoroutineScope) source;
        Continuation c = (Continuation) continuation;

        return ((ProviderContinuation) this.create(s, c)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CompatUtils.throwOnFailure(value);

        // The result of the lazy provider's get() is returned directly, with no
        // suspension.
        return this.provider.get();
    }
}
