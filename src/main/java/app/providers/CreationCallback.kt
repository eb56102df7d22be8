package app.providers

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.fragments.ImportContinuation
import be.digitalia.fosdem.activities.EventDetailsActivity
import be.digitalia.fosdem.viewmodels.EventDetailsViewModel
import be.digitalia.fosdem.viewmodels.ExternalBookmarksViewModel
import di.hilt.activity.AppComponent

/**
 * Builds a view model from the application component, with what its owner gives: kind 6 the
 * event of an EventDetailsActivity, kind 10 the event ids of an external bookmarks fragment.
 */
class CreationCallback(private val kind: Int, private val owner: Any) : (Any?) -> ViewModel {
    override fun invoke(component: Any?): ViewModel {
        // Any component other than AppComponent throws ClassCastException here.
        val app = component as AppComponent
        return when (kind) {
            6 -> EventDetailsViewModel(app.database(), (owner as EventDetailsActivity).eventId)
            10 -> ExternalBookmarksViewModel(
                app.database(),
                app.repository(),
                (owner as Fragment).requireArguments().getLongArray(ImportContinuation.ARG_BOOKMARKS) ?: LongArray(0),
            )
            else -> throw IllegalArgumentException("No view model for creation kind $kind")
        }
    }
}
