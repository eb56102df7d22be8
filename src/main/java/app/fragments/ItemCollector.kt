package app.fragments

import androidx.paging.PagingData
import app.model.Person

/**
 * Submits each received page data to the adapter.
 */
class ItemCollector(val adapter: PersonsAdapter) : suspend (PagingData<Person>) -> Unit {
    override suspend fun invoke(pagingData: PagingData<Person>) {
        // This is called once per received value and hands the whole page data to the adapter.
        adapter.submitData(pagingData)
    }
}
