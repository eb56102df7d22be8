/*
 * Exposes the persons from the DAO as paged data in pages of 20. The pages are cached in the view
 * model scope, so a new collector after a configuration change reuses the loaded pages instead of
 * querying again.
 */
package be.digitalia.fosdem.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import app.dao.PersonsDaoImpl
import app.model.Person
import kotlinx.coroutines.flow.Flow

/**
 * The persons of the database in name order, as paging data.
 */
class PersonsViewModel(dao: PersonsDaoImpl) : ViewModel() {
    @Suppress("UNCHECKED_CAST")
    val persons: Flow<PagingData<Person>> = Pager(PagingConfig(pageSize = 20)) {
        dao.getPersons() as PagingSource<Int, Person>
    }.flow.cachedIn(viewModelScope)
}
