/*
 * Collects night-mode values from a flow and applies each one as the app-wide AppCompat default;
 * emit finishes without suspending and returns Unit.
 */
package app.lifecycle;

import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;

public final class DefaultNightModeUpdater implements FlowCollector {
    public static final DefaultNightModeUpdater INSTANCE = new DefaultNightModeUpdater();

    @Override
    public Object emit(Object obj, Continuation continuation) {
        Integer num = (Integer) obj;
        // A null value maps to -1, MODE_NIGHT_FOLLOW_SYSTEM.
        int intValue = num != null ? num.intValue() : -1;
        // Accepts only the AppCompatDelegate mode constants -1 through 3; any other value is
        // logged and dropped, and the current mode stays in place.
        if (intValue == -1 || intValue == 0 || intValue == 1 || intValue == 2 || intValue == 3) {
            // AppCompatDelegate reapplies the running activities only when the mode changes.
            if (AppCompatDelegate.getDefaultNightMode() != intValue) {
                AppCompatDelegate.setDefaultNightMode(intValue);
            }
        } else {
            Log.d("AppCompatDelegate", "setDefaultNightMode() called with an unknown mode");
        }
        return Unit.INSTANCE;
    }
}
