package app.fragments

import app.collectors.EventDetailsUpdater
import app.data.EventLinksDaoDeferred
import kotlinx.coroutines.CoroutineScope

/**
 * Applies every update published by the API to the event details.
 */
class ApiRequestLoader(val fragment: EventDetailsFragment, val db: EventLinksDaoDeferred, val id: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This is the same updater as for settings, but it is built with the event id and tag 4.
        fragment.api.updates.collect(EventDetailsUpdater(fragment, db, id, 4))
    }
}
