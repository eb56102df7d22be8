package app.dao;

import androidx.paging.PagingSource;

import app.providers.LazyProvider;

/**
 * The persons of the database, paged in name order.
 */
public final class PersonsDaoImpl {
    public final AppDatabase database;

    public PersonsDaoImpl(AppDatabase database) {
        this.database = database;
    }

    public PagingSource getPersons() {
        // The paging source comes from LazyProvider kind 15, built fresh on each call.
        return (PagingSource) new LazyProvider(15, this).invoke();
    }
}
