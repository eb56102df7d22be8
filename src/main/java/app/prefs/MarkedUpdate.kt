package app.prefs

/**
 * Runs the update, then flags the result as marked; throws ClassCastException unless the result is
 * MutablePreferences.
 */
public suspend inline fun Preferences.MarkedUpdate(
    update: suspend Preferences.() -> Preferences,
): Preferences = update().also { (it as MutablePreferences).marked.set(true) }
