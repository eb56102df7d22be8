package app.fragments

import app.widgets.LoadingIndicator
import androidx.paging.CombinedLoadStates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Waits for the adapter's load state check to pass, then hides the loading state.
 */
class LoadingStateUpdater(val adapter: PersonsAdapter, val indicator: LoadingIndicator) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        adapter.loadStateFlow.first(ContinuationHolder(2, null) as suspend (CombinedLoadStates) -> Boolean)
        // This runs only after the call above returns, so the indicator stays visible until then.
        indicator.updateLoadingState(false)
    }
}
