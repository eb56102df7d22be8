/*
 * Factory whose create calls each return a new StateViewModel built with true, whatever class is
 * asked for; the extras overload ignores the extras.
 */
package app.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public final ViewModel create(Class cls) {
        return new StateViewModel(true);
    }

    @Override
    public final ViewModel create(Class cls, CreationExtras extras) {
        return create(cls);
    }
}
