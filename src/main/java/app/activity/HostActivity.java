package app.activity;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.ui.StateSaver;

/**
 * Ties a fragment-result listener to its lifecycle: once destroyed, the listener of its key is
 * removed from the fragment manager and this observer from the lifecycle.
 */
public final class HostActivity implements LifecycleEventObserver {
    public final FragmentManager manager;
    public final String key;
    public final StateSaver listener;
    public final Lifecycle lifecycle;
    public final int kind;

    public HostActivity(FragmentManager manager, String key, StateSaver listener, Lifecycle lifecycle, int kind) {
        this.manager = manager;
        this.key = key;
        this.listener = listener;
        this.lifecycle = lifecycle;
        this.kind = kind;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only destroy matters. The observer removes itself first, then clears the listener for
        // its key so the fragment manager no longer holds it.
        if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycle.removeObserver(this);
            manager.clearFragmentResultListener(key);
        }
    }
}
