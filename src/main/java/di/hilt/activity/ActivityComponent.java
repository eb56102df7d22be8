package di.hilt.activity;

import dagger.hilt.internal.GeneratedComponent;

/**
 * The activity component: the application component (a) and the retained component (c).
 */
public final class ActivityComponent implements GeneratedComponent, FragmentEntryPoint {
    public final AppComponent a;
    public final RetainedComponent c;

    /**
     * Holds references only, so every activity reaches the same app singletons.
     */
    public ActivityComponent(AppComponent a, RetainedComponent c) {
        this.a = a;
        this.c = c;
    }
}
