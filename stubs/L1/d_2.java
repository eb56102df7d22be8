// Stand-in for Hilt's activity-retained view-model factory: builds the ActivityViewModel that keeps
// the retained component, on the application's component, with the creation extras in its holder.
package L1;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import dagger.hilt.internal.GeneratedComponentManager;
import di.hilt.activity.ActivityViewModel;
import di.hilt.activity.AppComponent;
import di.hilt.activity.ComponentHolder;
import di.hilt.activity.RetainedComponent;

public final class d_2 implements ViewModelProvider.Factory {
    public final Object manager;
    public final int kind;
    public final Object activity;

    public d_2(Object manager, int kind, Object activity) {
        this.manager = manager;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        Object application = ((Activity) activity).getApplication();
        AppComponent component = (AppComponent) ((GeneratedComponentManager<?>) application).generatedComponent();
        ComponentHolder holder = new ComponentHolder();
        holder.listener = extras;
        return modelClass.cast(new ActivityViewModel(new RetainedComponent(component), holder));
    }
}
