package app.fragments

import androidx.lifecycle.withStarted
import app.data.EventLinksDaoDeferred
import kotlinx.coroutines.CoroutineScope

/**
 * Waits for the event details, then shows them once the view lifecycle is started.
 */
class EventDetailsCollector(val fragment: EventDetailsFragment, val db: EventLinksDaoDeferred) : suspend (CoroutineScope) -> Unit {
    /**
     * The details load outside withStarted, so only the UI update waits for the view lifecycle to
     * reach STARTED.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val details = fragment.viewModel.eventDetails.await()
        fragment.viewLifecycleOwner.withStarted {
            fragment.onEventLoaded(db, details)
        }
    }
}
