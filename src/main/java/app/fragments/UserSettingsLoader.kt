/*
 * Collects the fragment's user settings flow and passes each emitted value to an
 * EventDetailsUpdater built from the fragment, database and formatter.
 */
package app.fragments

import app.collectors.EventDetailsUpdater
import app.data.EventLinksDaoDeferred
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope

/**
 * Applies every user settings change to the event details.
 */
class UserSettingsLoader(val fragment: EventDetailsFragment, val db: EventLinksDaoDeferred, val formatter: DateTimeFormatter) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends until the flow completes or the calling coroutine is cancelled.
        fragment.userSettingsProvider.settings.collect(EventDetailsUpdater(fragment, db, formatter, 3))
    }
}
