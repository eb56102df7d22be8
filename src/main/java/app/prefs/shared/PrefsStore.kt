package app.prefs.shared

import android.content.Context
import android.content.SharedPreferences
import java.time.ZoneId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * The app's settings, kept in SharedPreferences: "theme" (a night mode number as text) and
 * "time_zone" (a zone id, absent for the device's zone).
 */
class PrefsStore(context: Context) : BookmarkAdapter {
    val preferences: SharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    /** The time-zone setting: its current value, then each change. */
    override val settings: Flow<ActionResult> = callbackFlow<String?> { preferences.PrefsObserver(KEY_TIME_ZONE, this) }
        .onStart { preferences.StringPrefEmitter(KEY_TIME_ZONE, this) }
        .map { id -> ActionResult(id?.let { ZoneId.of(it) }) }

    companion object {
        const val KEY_THEME = "theme"
        const val KEY_TIME_ZONE = "time_zone"
    }
}
