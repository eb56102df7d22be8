package g;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.time.ZoneId;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Receives the time-zone changes and puts the new default zone into the state.
 */
public final class L_2 extends BroadcastReceiver {
    public final int kind;
    public final MutableStateFlow state;

    public L_2(int kind, MutableStateFlow state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reads the zone from the system default, not from the intent. A state flow ignores a
        // value equal to its current one, so repeats cause no update.
        state.setValue(ZoneId.systemDefault());
    }
}
