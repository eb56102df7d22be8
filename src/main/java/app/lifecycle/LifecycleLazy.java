package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import core.Lazy;
import fragment.HostFragment;
import fragment.ViewOwner;
import functions.Function0;
import providers.ValueProvider;

public final class LifecycleLazy implements Lazy, LifecycleEventObserver {
    public final HostFragment provider;
    public final Function0 initializer;
    public Object cachedValue;

    public LifecycleLazy(HostFragment provider, ValueProvider initializer) {
        this.provider = provider;
        this.initializer = initializer;
    }

    /**
     * The value is made on first use and cached until the view lifecycle is destroyed, then made
     * again on the next call.
     */
    @Override
    public Object getValue() {
        Object obj = this.cachedValue;
        if (obj == null) {
            obj = this.initializer.invoke();
            this.cachedValue = obj;
            ViewOwner viewOwner = this.provider.getViewOwner();
            viewOwner.initialize();
            // The observer is added on each new value, so it follows the current view owner's
            // lifecycle.
            viewOwner.lifecycleRegistry.addObserver(this);
        }
        return obj;
    }

    @Override
    public String toString() {
        // Shows "null" when no value is cached.
        return String.valueOf((Object) this.cachedValue);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            this.cachedValue = null;
        }
    }
}
