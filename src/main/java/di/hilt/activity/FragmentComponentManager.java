/*
 * Returns the retained component stored in the activity's ActivityViewModel. On the first call d()
 * fetches it through a ViewModelProvider and caches it in a volatile field. Double-checked locking
 * on lock ensures the lookup runs once.
 */
package di.hilt.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.components.ActivityRetainedComponent;

/**
 * Lazily obtains the component held by the activity's view model.
 */
public final class FragmentComponentManager implements P1.b_2 {
    /**
     * @see #d() d()
     */
    public final Object lock = new Object();
    public final ComponentActivity activity;
    /**
     * Always the same object as activity, set in the constructor.
     */
    public final ComponentActivity activityAlias;
    public volatile ActivityRetainedComponent cachedComponent;

    public FragmentComponentManager(ComponentActivity activity) {
        this.activity = activity;
        this.activityAlias = activity;
    }

    @Override
    public final Object d() {
        // The unlocked check avoids taking the lock after the first call; the inner check prevents
        // a second lookup by a thread that waited on the lock.
        if (this.cachedComponent == null) {
            synchronized (this.lock) {
                if (this.cachedComponent == null) {
                    ComponentActivity activity = this.activity;
                    ComponentActivity activityAlias = this.activityAlias;
                    L1.d_2 hiltViewModelFactory = new L1.d_2(this, 1, activityAlias);
                    ViewModelProvider provider = new ViewModelProvider(activity, hiltViewModelFactory);
                    // Because a ViewModel outlives configuration changes, the component read here
                    // stays the same while the activity is recreated.
                    this.cachedComponent = ((ActivityViewModel) provider.get(ActivityViewModel.class)).componentFactory;
                }
            }
        }
        return this.cachedComponent;
    }
}
