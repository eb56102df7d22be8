package app.flows

import kotlinx.coroutines.CoroutineScope

/**
 * Applies an edit to the data store.
 */
class ProducerWatcher(val dataStore: Q.i_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The edit's result is dropped, so callers only wait for it to complete.
        dataStore.a(T.i_2(UpdateTransform(2, null), null))
    }
}
