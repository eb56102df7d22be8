/*
 * A no-argument function that returns the view-model store of the owner held in a Lazy; the owner
 * is resolved only when the function is first called.
 */
package app.fragments;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The view-model store of the lazily resolved owner.
 */
public final class StoreLambda extends Lambda implements Function0 {
    public final Lazy owner;
    public final int kind;

    public StoreLambda(Lazy owner, int kind) {
        super(0);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The owner must be a ViewModelStoreOwner, or the cast throws.
        return ((ViewModelStoreOwner) this.owner.getValue()).getViewModelStore();
    }
}
