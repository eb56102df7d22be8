package app.fragments

import app.widgets.LoadingIndicator
import kotlinx.coroutines.CoroutineScope

/**
 * Waits for the adapter's load state check to pass, then hides the loading state.
 */
class LoadingStateUpdater(val adapter: PersonsAdapter, val indicator: LoadingIndicator) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        l2.B_2.r(adapter.loadStateFlow, LoadStateCheck(2, null))
        // This runs only after the call above returns, so the indicator stays visible until then.
        indicator.updateLoadingState(false)
    }
}
