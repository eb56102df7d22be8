package app.ui;

import viewmodel.ViewModelExtras;

/**
 * Factory that builds a StateViewModel(true) whatever class is asked for.
 */
public final class ViewModelFactory implements androidx.lifecycle.h0_2 {
    @Override
    public final androidx.lifecycle.d0_2 a(Class cls) {
        return new StateViewModel(true);
    }

    @Override
    public final androidx.lifecycle.d0_2 b(Class cls, ViewModelExtras extras) {
        return a(cls);
    }
}
