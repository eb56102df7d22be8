package di.hilt.activity;

import androidx.lifecycle.ViewModel;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.components.ActivityRetainedComponent;

/**
 * FragmentComponentManager reads componentFactory and ActivityComponentManager reads holder from
 * the same instance.
 */
public final class ActivityViewModel extends ViewModel {
    // Component kept across configuration changes of the activity.
    public final ActivityRetainedComponent componentFactory;
    public final ComponentHolder holder;

    public ActivityViewModel(RetainedComponent componentFactory, ComponentHolder holder) {
        this.componentFactory = componentFactory;
        this.holder = holder;
    }

    // Notifies the retained lifecycle when this view model is cleared.
    @Override
    public final void onCleared() {
        // The entry point is looked up again on each clear, not cached.
        RetainedComponent entryPoint =
                (RetainedComponent)
                        EntryPoints.get(this.componentFactory, LifecycleEntryPoint.class);
        entryPoint.c.get()
                .dispatchOnCleared();
    }
}
