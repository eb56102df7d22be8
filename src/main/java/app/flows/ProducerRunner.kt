package app.flows

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

/**
 * Applies an edit to the data store and returns its result.
 */
class ProducerRunner(val dataStore: DataStore<Preferences>) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // The edit's result is passed back to the caller, unlike in ProducerWatcher.
        return dataStore.edit(ClearCacheContinuation(2, null) as suspend (MutablePreferences) -> Unit)
    }
}
