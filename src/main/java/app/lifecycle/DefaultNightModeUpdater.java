package app.lifecycle;

import android.util.Log;

import compat.DelegateConfig;
import compat.ThemeDelegate;
import compat.ThemeDelegateImpl;
import context.Continuation;
import core.Unit;
import flow.Collector;

import java.lang.ref.WeakReference;

public final class DefaultNightModeUpdater implements Collector {
    public static final DefaultNightModeUpdater INSTANCE = new DefaultNightModeUpdater();

    @Override
    public Object emit(Object obj, Continuation continuation) {
        Integer num = (Integer) obj;
        int intValue = num != null ? num.intValue() : -1;
        DelegateConfig config = ThemeDelegate.config;
        // Only modes -1 to 3 are accepted; other values are logged and ignored.
        if (intValue == -1 || intValue == 0 || intValue == 1 || intValue == 2 || intValue == 3) {
            // Delegates are reapplied only when the mode changes, under the lock that guards the
            // delegate list.
            if (ThemeDelegate.defaultNightMode != intValue) {
                ThemeDelegate.defaultNightMode = intValue;
                Object lock = ThemeDelegate.delegatesLock;
                synchronized (lock) {
                    for (WeakReference weakReference : (Iterable<WeakReference>) ThemeDelegate.activeDelegates) {
                        ThemeDelegate delegate = (ThemeDelegate) weakReference.get();
                        // Delegates that were garbage-collected are skipped.
                        if (delegate != null) {
                            ((ThemeDelegateImpl) delegate).applyDayNight(true, true);
                        }
                    }
                }
            }
        } else {
            Log.d("AppCompatDelegate", "setDefaultNightMode() called with an unknown mode");
        }
        return Unit.INSTANCE;
    }
}
