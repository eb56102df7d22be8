package app.flows

import kotlinx.coroutines.CoroutineScope

/**
 * Applies an edit to the data store and returns its result.
 */
class ProducerRunner(val dataStore: Q.i_2) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // The edit's result is passed back to the caller, unlike in ProducerWatcher.
        return dataStore.a(T.i_2(EditTransform(2, null), null))
    }
}
