/*
 * Emits the Boolean stored under key to collector once, or false when the key is absent.
 */
package app.prefs.shared

import android.content.SharedPreferences
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun SharedPreferences.BooleanPrefEmitter(
    key: String,
    collector: FlowCollector<Boolean>,
) {
    collector.emit(run { getBoolean(key, false) })
}
