/*
 * Immutable pair of a database handle and a preferences DataStore; the handle is stored as a
 * Deferred that callers await before using the database.
 */
package app.flows;

import androidx.datastore.core.DataStore;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.Deferred;

public final class StoreComponents {
    public final Deferred databaseComponent;
    public final DataStore storeComponent;

    /**
     * databaseProvider is kept under the wider Deferred type.
     */
    public StoreComponents(CompletableDeferred databaseProvider, DataStore storeComponent) {
        this.databaseComponent = databaseProvider;
        this.storeComponent = storeComponent;
    }
}
