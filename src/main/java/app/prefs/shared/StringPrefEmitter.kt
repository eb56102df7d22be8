/*
 * Emits the String stored under key to collector once, or null when the key is absent.
 */
package app.prefs.shared

import android.content.SharedPreferences
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun SharedPreferences.StringPrefEmitter(
    key: String,
    collector: FlowCollector<String?>,
) {
    collector.emit(run { getString(key, null) })
}
