/*
 * Registers a PrefsChangeListener for key and suspends until the producer closes, then unregisters
 * it.
 */
package app.prefs.shared

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend inline fun SharedPreferences.PrefsObserver(
    key: String,
    scope: ProducerScope<*>,
) {
    // Differs from PrefsListenerCollect only in this third argument.
    val listener = PrefsChangeListener(key, scope, 1)

    registerOnSharedPreferenceChangeListener(listener)

    scope.awaitClose {
        unregisterOnSharedPreferenceChangeListener(listener)
    }
}
