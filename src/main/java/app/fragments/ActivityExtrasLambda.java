/*
 * Supplies the default view-model creation extras of the activity that hosts a fragment, as a
 * lazily called Function0. invoke and createProvider give the same result for any kind.
 * requireActivity throws IllegalStateException when the fragment is not attached, so the lambda
 * may only be invoked after attachment.
 */
package app.fragments;

import androidx.lifecycle.viewmodel.CreationExtras;

import app.ui.BaseFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityExtrasLambda extends Lambda implements Function0 {

    public final int kind;
    public final BaseFragment owner;

    public ActivityExtrasLambda(BaseFragment owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    public final CreationExtras createProvider() {
        switch (this.kind) {
            case 0:
                return this.owner.requireActivity().getDefaultViewModelCreationExtras();
            default:
                return this.owner.requireActivity().getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return createProvider();
            default:
                return createProvider();
        }
    }

}
