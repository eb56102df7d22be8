/*
 * Lazy value scoped to a fragment's view: the first getValue runs the initializer, caches the
 * result and observes the view lifecycle, and ON_DESTROY drops the cache so the next access builds
 * a new value for the next view.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import androidx.fragment.app.Fragment;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class LifecycleLazy implements Lazy, LifecycleEventObserver {
    public final Fragment provider;
    public final Function0 initializer;
    public Object cachedValue;

    public LifecycleLazy(Fragment provider, Function0 initializer) {
        this.provider = provider;
        this.initializer = initializer;
    }

    @Override
    public Object getValue() {
        Object obj = this.cachedValue;
        if (obj == null) {
            obj = this.initializer.invoke();
            this.cachedValue = obj;
            // Must run while the fragment has a view, because getViewLifecycleOwner throws
            // otherwise; a null result is not cached, so the initializer runs again on the next
            // call.
            this.provider.getViewLifecycleOwner().getLifecycle().addObserver(this);
        }
        return obj;
    }

    @Override
    public boolean isInitialized() {
        return this.cachedValue != null;
    }

    @Override
    public String toString() {
        return String.valueOf((Object) this.cachedValue);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            this.cachedValue = null;
        }
    }
}
