/*
 * Defines what a bookmark screen provides and three coroutine bodies that feed an EventStore from
 * it. Setting values and API updates go through ActionCallback with tags 0 and 1, and paging data
 * goes to submitData. Each body runs until its flow completes or the calling coroutine is
 * cancelled. The extra constructors take a completion argument and ignore it. The three final
 * classes only reuse their parents' bodies.
 */
package app.fragments

import app.prefs.shared.BookmarkAdapter
import app.schedule.EventStore
import be.digitalia.fosdem.viewmodels.ExternalBookmarksViewModel
import json.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * A screen listing bookmarks: its settings, its network client and its view model.
 */
interface BookmarksHost {
    val settingsSource: BookmarkAdapter
    val apiClient: ApiClient
    val bookmarksViewModel: ExternalBookmarksViewModel
}

/** Shows each time-zone setting value in the store. */
open class BookmarksFlowCollector(val host: BookmarksHost, val store: EventStore) : suspend (CoroutineScope) -> Unit {
    constructor(host: BookmarksHost, store: EventStore, completion: Any?) : this(host, store)

    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is not used; collection suspends in the caller's coroutine.
        host.settingsSource.settings.collect(ActionCallback(store, 0))
    }
}

/** Shows each room-status map in the store. */
open class BookmarksErrorHandler(val host: BookmarksHost, val store: EventStore) : suspend (CoroutineScope) -> Unit {
    constructor(host: BookmarksHost, store: EventStore, completion: Any?) : this(host, store)

    override suspend fun invoke(scope: CoroutineScope) {
        // Tag 1 selects the second path of ActionCallback for each update.
        host.apiClient.updates.collect(ActionCallback(store, 1))
    }
}

/** Submits the listed events' paging data to the store. */
open class BookmarksAddAllHandler(val host: BookmarksHost, val store: EventStore) : suspend (CoroutineScope) -> Unit {
    constructor(host: BookmarksHost, store: EventStore, completion: Any?) : this(host, store)

    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels a submitData still in progress when newer paging data arrives, so
        // only the latest data reaches the store.
        host.bookmarksViewModel.bookmarks.collectLatest { store.submitData(it) }
    }
}

class BookmarksCounter(host: BookmarksHost, store: EventStore, completion: Any?) : BookmarksFlowCollector(host, store)

class BookmarksSync(host: BookmarksHost, store: EventStore, completion: Any?) : BookmarksErrorHandler(host, store)

class BookmarksRemover(host: BookmarksHost, store: EventStore, completion: Any?) : BookmarksAddAllHandler(host, store)
