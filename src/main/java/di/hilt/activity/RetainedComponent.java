package di.hilt.activity;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Provider;

/**
 * The activity-retained component, kept in the activity's view model across configuration
 * changes: the application component (a), itself (b) and its retained lifecycle (c).
 */
public final class RetainedComponent implements ActivityRetainedComponent, GeneratedComponent, ActivityEntryPoint, LifecycleEntryPoint {
    public final AppComponent a;
    public final RetainedComponent b;
    public final Provider<RetainedLifecycleImpl> c;

    public RetainedComponent(AppComponent a) {
        this.a = a;
        this.b = this;
        // One lifecycle per component: the provider returns the same instance on every get.
        RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();
        this.c = () -> lifecycle;
    }
}
