package app.prefs.shared

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope

/**
 * Sends the new value of one key when it changes: kind 1 reads a string, kind 0 a boolean.
 */
class PrefsChangeListener(
    private val key: String,
    private val scope: ProducerScope<*>,
    private val kind: Int,
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(preferences: SharedPreferences, changedKey: String?) {
        // SharedPreferences calls every listener for every key, so other keys are dropped here; a
        // null key is skipped too.
        if (changedKey != key) return
        @Suppress("UNCHECKED_CAST")
        val channel = scope as ProducerScope<Any?>
        // trySend never suspends, which this callback cannot do; a full or closed channel loses
        // the value.
        channel.trySend(if (kind == 1) preferences.getString(key, null) else preferences.getBoolean(key, false))
    }
}
