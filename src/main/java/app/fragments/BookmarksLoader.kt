package app.fragments

import androidx.paging.CombinedLoadStates
import app.schedule.EventStore
import app.ui.MenuDispatcher
import app.view.RecyclerViewHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Waits until the first load of the listed events ends, then ends the loading state and, when
 * there are events, offers the screen's menu for the view's lifetime.
 */
class BookmarksLoader(
    val store: EventStore,
    val helper: RecyclerViewHelper,
    val fragment: ExternalBookmarksFragment,
    val menu: MenuDispatcher,
) : suspend (CoroutineScope) -> Unit {
    constructor(
        store: EventStore,
        helper: RecyclerViewHelper,
        fragment: ExternalBookmarksFragment,
        menu: MenuDispatcher,
        completion: Any?,
    ) : this(store, helper, fragment, menu)

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the predicate holds once, then stops collecting.
        store.loadStateFlow.first(ConfirmAddAllContinuation(2, null) as suspend (CombinedLoadStates) -> Boolean)
        helper.setEmptyEnabled(false)
        // The menu is tied to the view lifecycle, so it goes away with the view. An empty list
        // gets no menu.
        if (store.itemCount > 0) fragment.requireActivity().addMenuProvider(menu, fragment.viewLifecycleOwner)
    }
}
