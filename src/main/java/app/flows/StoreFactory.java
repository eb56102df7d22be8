/*
 * Zero-argument factory whose result depends on kind. Kind 0 returns the path of the preferences
 * file under the app's files directory. Any other kind creates a state flow holding the system
 * default time zone and registers a receiver for time zone change broadcasts. Each such call
 * registers a new receiver and returns a new flow.
 */
package app.flows;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.content.ContextCompat;

import g.L_2;

import java.time.ZoneId;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Supplies the preferences file (kind 0) or a flow of the current time zone (other kinds).
 */
public final class StoreFactory extends Lambda implements Function0 {
    public final int kind;
    public final Context context;

    @Override
    public final Object invoke() {
        switch (this.kind)
        {
            case 0:
            {
                Context context = this.context;

                String fileName = "database" + ".preferences_pb";
                // Resolves to filesDir/datastore/database.preferences_pb of the application
                // context.
                return new File(context.getApplicationContext().getFilesDir(), "datastore/" + fileName);
            }

            case 1:
            default:
            {
                // Seeded with the zone at call time, so collectors have a value before any
                // broadcast arrives.
                MutableStateFlow zoneState = StateFlowKt.MutableStateFlow(ZoneId.systemDefault());

                Context context = this.context;
                L_2 receiver = new L_2(1, zoneState);
                // Intent.ACTION_TIMEZONE_CHANGED
                IntentFilter filter = new IntentFilter("android.intent.action.TIMEZONE_CHANGED");
                // Registered as exported, which it must be to receive this system broadcast.
                ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED);

                // Exposed as a read-only StateFlow, so collectors cannot set the zone themselves.
                return FlowKt.asStateFlow(zoneState);
            }
        }
    }

    public StoreFactory(Context context, int i) {
        super(0);
        this.kind = i;
        this.context = context;
    }
}
