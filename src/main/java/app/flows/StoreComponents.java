package app.flows;

import Q.i_2;

import l2.n_2;
import l2.o_2;

public final class StoreComponents {
    public final n_2 databaseComponent;
    public final i_2 storeComponent;

    /**
     * databaseProvider is kept under the wider n_2 type, and storeComponent as i_2.
     */
    public StoreComponents(o_2 databaseProvider, T.d_2 storeComponent) {
        this.databaseComponent = databaseProvider;
        this.storeComponent = storeComponent;
    }
}
