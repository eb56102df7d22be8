/*
 * Supplies the ViewModelProvider.Factory for a lazily created view model. The owner is read from
 * its Lazy on each call. If the owner offers a default factory, that one is returned; otherwise
 * the fragment's own default factory is used.
 */
package app.fragments;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The view-model factory: the owner's default one, else the fragment's.
 */
public final class FactoryLambda extends Lambda implements Function0 {
    public final Fragment fragment;
    public final Lazy owner;
    public final int kind;

    public FactoryLambda(Fragment fragment, Lazy owner, int kind) {
        super(0);
        this.fragment = fragment;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // getValue resolves the owner on the first call and returns the same instance afterwards.
        Object owner = this.owner.getValue();
        return owner instanceof HasDefaultViewModelProviderFactory
                ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelProviderFactory()
                : this.fragment.getDefaultViewModelProviderFactory();
    }
}
