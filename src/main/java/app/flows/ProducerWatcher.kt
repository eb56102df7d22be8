/*
 * Runs one preferences edit on the given data store when invoked from a coroutine, using
 * ClearDatabaseContinuation as the edit block.
 */
package app.flows

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

/**
 * Applies an edit to the data store.
 */
class ProducerWatcher(val dataStore: DataStore<Preferences>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The result of edit is dropped, so callers see only completion or a thrown failure.
        dataStore.edit(ClearDatabaseContinuation(2, null) as suspend (MutablePreferences) -> Unit)
    }
}
