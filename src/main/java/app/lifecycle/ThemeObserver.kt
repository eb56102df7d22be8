/*
 * Feeds the "theme" string preference to DefaultNightModeUpdater, passing it through DerivedFlow
 * with 10. A conflated buffer keeps only the newest value, so theme changes that arrive while the
 * collector is busy collapse into one.
 */
package app.lifecycle

import app.flow.DerivedFlow
import app.prefs.shared.PrefsObserver
import app.prefs.shared.PrefsStore
import app.prefs.shared.StringPrefEmitter
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart

internal suspend inline fun ThemeObserver(
    dataStore: PrefsStore
) {
    // preferences must be SharedPreferences, since PrefsObserver and StringPrefEmitter are called
    // on it as the implicit receiver inside the flow builders.
    dataStore.preferences.apply {
        // Current value first, then every later change of the "theme" key.
        DerivedFlow(
            callbackFlow<String?> { PrefsObserver(key = "theme", scope = this) }
                .buffer(capacity = Channel.CONFLATED)
                .onStart { StringPrefEmitter(key = "theme", collector = this) },
            10,
        ).collect(collector = DefaultNightModeUpdater.INSTANCE)
    }
}
