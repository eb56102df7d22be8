/*
 * Builds and caches the component for one activity. d() uses double-checked locking on lock, so
 * buildComponent runs at most once even when called from several threads. buildComponent requires
 * the Application to implement P1.b_2. It then gets the retained entry point through the
 * FragmentComponentManager made in the constructor and wraps that entry point's a and b fields.
 * getViewModelComponent separately reads the holder kept in the activity's ActivityViewModel.
 */
package di.hilt.activity;

import android.app.Activity;
import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.EntryPoints;

public final class ActivityComponentManager implements P1.b_2 {
    /**
     * @see #d() d()
     */
    public final Object lock = new Object();
    public final Activity activity;
    public final FragmentComponentManager componentManager;
    /**
     * Volatile so that the unlocked first check in d() sees a fully built component published by
     * another thread.
     */
    public volatile ActivityComponent cachedComponent;

    /**
     * Create an ActivityComponentManager
     *
     * @param activity the associated activity
     */
    public ActivityComponentManager(Activity activity) {
        this.activity = activity;
        // The cast requires a ComponentActivity; any other Activity fails here with
        // ClassCastException.
        this.componentManager = new FragmentComponentManager((ComponentActivity) activity);
    }

    public final ActivityComponent buildComponent() {
        // The error message hints at the manifest entry when the app uses the plain Application
        // class, and otherwise names the class found.
        if (!(this.activity.getApplication() instanceof P1.b_2))
            throw new IllegalStateException("Hilt Activity must be attached to an @HiltAndroidApp Application. " + (Application.class.equals(this.activity.getApplication().getClass())
                    ? "Did you forget to specify your Application's class name in your manifest's <application />'s android:name attribute?"
                    : "Found: " + this.activity.getApplication().getClass()));
        RetainedComponent entryPoint = (RetainedComponent) EntryPoints.get(this.componentManager, ActivityEntryPoint.class);

        return new ActivityComponent(entryPoint.a, entryPoint.b);
    }

    public final ComponentHolder getViewModelComponent() {
        FragmentComponentManager componentManager = this.componentManager;
        ComponentActivity activity = componentManager.activity;
        L1.d_2 hiltViewModelFactory = new L1.d_2(componentManager, 1, componentManager.activityAlias);
        ViewModelProvider provider = new ViewModelProvider(activity, hiltViewModelFactory);
        // ViewModelProvider returns the same ActivityViewModel from the activity's store on later
        // calls, so every caller gets one shared holder.
        return ((ActivityViewModel) provider.get(ActivityViewModel.class)).holder;
    }

    @Override
    public Object d() {
        // The fast path skips the lock once the component exists; the second check inside the lock
        // stops two threads that both saw null from building twice.
        if (this.cachedComponent == null) {
            synchronized (this.lock) {
                if (this.cachedComponent == null) {
                    this.cachedComponent = buildComponent();
                }
            }
        }
        return this.cachedComponent;
    }
}
