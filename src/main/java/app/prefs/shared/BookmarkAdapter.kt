package app.prefs.shared

import kotlinx.coroutines.flow.Flow

/**
 * Source of the user settings that the lists and the event details show.
 */
interface BookmarkAdapter {
    /**
     * A Flow, so collectors see later changes, not only the current value.
     */
    val settings: Flow<ActionResult>
}
