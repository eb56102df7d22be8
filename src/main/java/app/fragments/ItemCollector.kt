package app.fragments

/**
 * Submits each received page data to the adapter.
 */
class ItemCollector(val adapter: PersonsAdapter) : suspend (g0.e1_2) -> Unit {
    override suspend fun invoke(pagingData: g0.e1_2) {
        // This is called once per received value and hands the whole page data to the adapter.
        adapter.submitData(pagingData)
    }
}
