package app.fragments

import kotlinx.coroutines.CoroutineScope

/**
 * Feeds the persons of the view model into the adapter.
 */
class PersonsLoader(val fragment: PersonsFragment, val adapter: PersonsAdapter) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Every value of the view model's persons flow reaches the adapter through ItemCollector.
        l2.B_2.i(fragment.viewModel.persons, ItemCollector(adapter))
    }
}
