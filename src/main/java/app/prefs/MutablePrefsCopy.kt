/*
 * Copies the preferences into a new MutablePreferences via toMutablePreferences, runs block on
 * that copy, and returns it.
 */
package app.prefs

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import java.util.Collections

public suspend inline fun Preferences.MutablePrefsCopy(
    block: suspend MutablePreferences.() -> Unit
): MutablePreferences =
    toMutablePreferences()
        .apply { block() }
