// Stand-in for the lifecycle observer of Hilt's fragment context wrapper: drops the inflaters when
// the fragment is destroyed.
package app.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import di.hilt.activity.InflaterContextWrapper;

public final class t_2 implements LifecycleEventObserver {
    public final int kind;
    public final Object target;

    public t_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            InflaterContextWrapper wrapper = (InflaterContextWrapper) target;
            wrapper.inflater = null;
            wrapper.cachedInflater = null;
        }
    }
}
