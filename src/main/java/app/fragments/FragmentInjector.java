package app.fragments;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import di.hilt.activity.FragmentComponent;
import di.hilt.activity.InflaterContextWrapper;
import di.hilt.activity.LazyComponentProvider;

/**
 * The injection glue of the injected fragment bases, as PersonsFragment has it: the fragment's
 * component (LazyComponentProvider kind 1), its context wrapper, and its fields filled once.
 */
final class FragmentInjector {
    private final Fragment fragment;
    /**
     * Volatile, so double-checked locking in component() publishes a fully built manager.
     */
    private volatile LazyComponentProvider componentManager;
    private InflaterContextWrapper injectedContext;
    private boolean injected;

    FragmentInjector(Fragment fragment) {
        this.fragment = fragment;
    }

    void attach(Context context) {
        // Only the first attach creates the wrapper. Later attaches keep the first context.
        if (injectedContext == null) injectedContext = new InflaterContextWrapper(context, fragment);
        // Fields are injected once, even if the fragment is attached again.
        if (!injected) {
            injected = true;
            ((FragmentComponent) component()).inject(fragment);
        }
    }

    /** The wrapper while the fragment has a base context. */
    Context context(Context base) {
        return base == null ? null : injectedContext;
    }

    LayoutInflater wrap(LayoutInflater inflater) {
        // Each inflater gets its own wrapper around the fragment.
        return inflater.cloneInContext(new InflaterContextWrapper(inflater, fragment));
    }

    Object component() {
        // Double-checked: the lock is taken only until the manager exists.
        if (componentManager == null) {
            synchronized (this) {
                if (componentManager == null) componentManager = new LazyComponentProvider(fragment);
            }
        }
        return componentManager.generatedComponent();
    }
}
