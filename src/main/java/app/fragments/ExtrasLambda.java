/*
 * Supplies CreationExtras for a lazily created view model. An explicit producer wins. Otherwise
 * the lazily resolved owner is asked for its default extras, and an owner that offers none gets
 * CreationExtras.Empty.
 */
package app.fragments;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The creation extras: those of the given producer, else the owner's default ones.
 */
public final class ExtrasLambda extends Lambda implements Function0 {
    public final Function0 producer;
    public final Lazy owner;
    public final int kind;

    public ExtrasLambda(Function0 producer, Lazy owner, int kind) {
        super(0);
        this.producer = producer;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // With a producer present, the owner Lazy is never read, so it stays unresolved.
        if (this.producer != null) return this.producer.invoke();
        Object owner = this.owner.getValue();
        // Owners that implement HasDefaultViewModelProviderFactory, such as fragments and
        // activities, supply their default extras; any other owner gets the empty set.
        return owner instanceof HasDefaultViewModelProviderFactory
                ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras()
                : CreationExtras.Empty.INSTANCE;
    }
}
