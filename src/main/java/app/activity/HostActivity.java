package app.activity;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.ui.FragmentRegistry;
import app.ui.StateSaver;

/**
 * Ties a result listener to its lifecycle: once started it receives the pending result of its key,
 * and once destroyed it is removed.
 */
public final class HostActivity implements LifecycleEventObserver {
    public final FragmentRegistry registry;
    public final String key;
    public final StateSaver listener;
    public final Lifecycle lifecycle;
    public final int kind;

    public HostActivity(FragmentRegistry registry, String key, StateSaver listener, Lifecycle lifecycle, int kind) {
        this.registry = registry;
        this.key = key;
        this.listener = listener;
        this.lifecycle = lifecycle;
        this.kind = kind;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            Bundle result = registry.pendingResults.remove(key);
            if (result != null) listener.saveState(result, key);
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycle.removeObserver(this);
            registry.resultListeners.remove(key);
        }
    }
}
