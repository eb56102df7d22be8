package app.prefs.shared

import android.content.Context
import android.content.SharedPreferences
import app.flows.StoreFactory
import java.time.ZoneId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart

/**
 * The app's settings, kept in SharedPreferences: "theme" (a night mode number as text) and
 * "time_zone" (true to show times in the device's zone, else in the event's own zone).
 */
class PrefsStore(context: Context) : BookmarkAdapter {
    /**
     * MODE_PRIVATE limits the file to this app.
     */
    val preferences: SharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    /** The device's zone, updated when it changes. */
    @Suppress("UNCHECKED_CAST")
    val deviceZone: StateFlow<ZoneId> by lazy { StoreFactory(context.applicationContext, 1).invoke() as StateFlow<ZoneId> }

    /** The time-zone setting: the device's zone while it is on, else null; now, then on each change. */
    override val settings: Flow<ActionResult> by lazy {
        // onStart supplies the stored value before any change, so the setting has a value right
        // away.
        val useDeviceZone = callbackFlow<Boolean> { preferences.PrefsListenerCollect(KEY_TIME_ZONE, this) }
            .onStart { preferences.BooleanPrefEmitter(KEY_TIME_ZONE, this) }
        // combine waits for a first value from both flows; the device zone is a StateFlow, so it
        // has one at once.
        combine(useDeviceZone, deviceZone) { on, zone -> ActionResult(if (on) zone else null) }
    }

    companion object {
        const val KEY_THEME = "theme"
        const val KEY_TIME_ZONE = "time_zone"
    }
}
