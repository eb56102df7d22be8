package C0;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.internal.GeneratedComponent;

import di.hilt.activity.ActivityEntryPoint;
import di.hilt.activity.LifecycleEntryPoint;

import javax.inject.Provider;

/**
 * The activity-retained component, kept in the activity's view model across configuration
 * changes: the application component (a), itself (b) and its retained lifecycle (c).
 */
public final class c_2 implements ActivityRetainedComponent, GeneratedComponent, ActivityEntryPoint, LifecycleEntryPoint {
    public final f_2 a;
    public final c_2 b;
    public final Provider<RetainedLifecycleImpl> c;

    public c_2(f_2 a) {
        this.a = a;
        this.b = this;
        RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();
        this.c = () -> lifecycle;
    }
}
