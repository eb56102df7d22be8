package app.prefs

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Runs the update, then gives its result frozen (a read-only copy); throws ClassCastException
 * unless the result is MutablePreferences.
 */
public suspend inline fun Preferences.MarkedUpdate(
    update: suspend Preferences.() -> Preferences,
): Preferences = update().let { (it as MutablePreferences).toPreferences() }
