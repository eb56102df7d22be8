package app.prefs

import java.util.Collections

/**
 * Builds a new mutable map from the current entries, so the block never edits this instance's map.
 */
public suspend inline fun Preferences.MutablePrefsCopy(
    block: suspend MutablePreferences.() -> Unit
): MutablePreferences =
    MutablePreferences(Collections.unmodifiableMap(map).toMutableMap(), false)
        .apply { block() }
