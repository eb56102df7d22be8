/*
 * Opens the screen for one event. It reads the event id from the intent, builds the view model
 * from creation extras given by LazyProvider and a factory wrapped by CompatUtils, then awaits the
 * session. A missing session closes the activity; otherwise the title and a details fragment are
 * set. The fragment is added only on first creation, because the fragment manager restores it
 * after recreation.
 */
package be.digitalia.fosdem.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.fragments.EventDetailsFragment
import app.notifications.CompatUtils
import app.providers.LazyProvider
import be.digitalia.fosdem.viewmodels.EventDetailsViewModel
import di.hilt.activity.ActivityComponentManager
import kotlinx.coroutines.launch

/**
 * Shows one event, given by its id; its view model comes from the extras of LazyProvider tag 8.
 */
class EventDetailsActivity : AppCompatActivity(), P1.b_2 {
    val componentManager = ActivityComponentManager(this)

    /**
     * -1 when the intent carries no id.
     */
    val eventId: Long get() = intent.getLongExtra(EXTRA_EVENT_ID, -1L)

    override fun d(): Any = componentManager.d()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = CompatUtils.createViewModelFactory(application, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(be.digitalia.fosdem.R.layout.activity_event_details)
        setSupportActionBar(findViewById(be.digitalia.fosdem.R.id.toolbar))
        val extras = LazyProvider(8, this).creationExtras() as CreationExtras
        // Passing the extras explicitly lets the factory build the view model with data for this
        // screen. The same instance comes back after a configuration change, because the view
        // model store is kept.
        val viewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, extras)[EventDetailsViewModel::class.java]
        if (savedInstanceState == null) {
            // Runs in lifecycleScope, so the wait is cancelled if the activity is destroyed before
            // the session loads.
            lifecycleScope.launch {
                val session = viewModel.session.await()
                if (session == null) {
                    finish()
                } else {
                    title = session.title
                    supportFragmentManager.beginTransaction()
                        .replace(be.digitalia.fosdem.R.id.content, EventDetailsFragment.newInstance(session))
                        .commit()
                }
            }
        }
    }

    companion object {
        const val EXTRA_EVENT_ID = "event_id"
    }
}
