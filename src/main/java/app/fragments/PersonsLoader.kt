package app.fragments

import be.digitalia.fosdem.viewmodels.PersonsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Feeds the persons of the view model into the adapter.
 */
class PersonsLoader(val fragment: PersonsFragment, val adapter: PersonsAdapter) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Every value of the view model's persons flow reaches the adapter through ItemCollector.
        (fragment.viewModel.value as PersonsViewModel).persons.collectLatest(ItemCollector(adapter))
    }
}
