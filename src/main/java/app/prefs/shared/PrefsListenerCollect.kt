/*
 * Registers a PrefsChangeListener for key, then suspends until the producer scope closes.
 */
package app.prefs.shared

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend inline fun SharedPreferences.PrefsListenerCollect(
    key: String,
    scope: ProducerScope<*>
) {
    val listener = PrefsChangeListener(key, scope, 0)

    registerOnSharedPreferenceChangeListener(listener)

    // Unregistering here stops the listener from outliving the callbackFlow, and the suspension
    // keeps callbackFlow from failing.
    scope.awaitClose {
        unregisterOnSharedPreferenceChangeListener(listener)
    }
}
