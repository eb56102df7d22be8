/*
 * Loads an event's session and its details from the schedule DAO on the IO dispatcher, inside the
 * view model scope, so both loads are cancelled when the view model is cleared.
 */
package be.digitalia.fosdem.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dao.AppDatabase
import app.dao.Tables
import app.model.Session
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import model.ids.Link

/** The links and attachments of an event. */
class EventDetails(val links: List<Link>, val attachments: List<Tables.Attachment>)

/**
 * One event (the session) and its details, each loaded once.
 */
class EventDetailsViewModel(database: AppDatabase, val eventId: Long) : ViewModel() {
    private val dao = database.scheduleDao

    /**
     * Starts at construction; every await gets the same result without querying again.
     */
    val session: Deferred<Session?> = viewModelScope.async(Dispatchers.IO) { dao.getSession(eventId) }

    /**
     * Lazy: the links and attachments are queried only when first awaited or started.
     */
    val eventDetails: Deferred<EventDetails> = viewModelScope.async(Dispatchers.IO, CoroutineStart.LAZY) {
        EventDetails(dao.getLinks(eventId), dao.getAttachments(eventId))
    }
}
