package app.ui;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Gives the fragment itself as the owner of its view models.
 */
public final class FragmentOwnerGetter extends Lambda implements Function0 {
    public final int kind;
    public final Fragment fragment;

    public FragmentOwnerGetter(int kind, Fragment fragment) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Always the same fragment, so its view models live as long as the fragment.
        return this.fragment;
    }
}
