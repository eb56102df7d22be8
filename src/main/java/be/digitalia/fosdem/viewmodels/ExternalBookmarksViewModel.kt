/*
 * Pages the sessions with the given ids, each marked with whether it is bookmarked, and bookmarks
 * them all on request. The paging source reruns its query when the sessions or bookmarks tables
 * change. addAll hands the sessions it newly bookmarked to the repository.
 */
package be.digitalia.fosdem.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.room.RoomSQLiteQuery
import app.dao.AppDatabase
import app.dao.DaoPagingSource
import app.dao.Tables
import app.model.SessionItem
import app.notifications.Repository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The events whose ids were given from outside, as paging data, and adding them all to the
 * bookmarks.
 */
class ExternalBookmarksViewModel(
    private val database: AppDatabase,
    private val repository: Repository,
    val eventIds: LongArray,
) : ViewModel() {
    @Suppress("UNCHECKED_CAST")
    val bookmarks: Flow<PagingData<SessionItem>> = Pager(PagingConfig(pageSize = 20)) {
        // One placeholder per id: ids [5, 9] give "?,?". They are bound below at positions 1 and
        // 2, because SQLite counts bind positions from 1.
        val placeholders = eventIds.joinToString(",") { "?" }
        val query = RoomSQLiteQuery.acquire(
            "SELECT s.*, EXISTS(SELECT 1 FROM bookmarks b WHERE b.event_id = s.id) AS bookmarked " +
                "FROM sessions s WHERE s.id IN ($placeholders) ORDER BY s.start_time, s.id",
            eventIds.size,
        )
        eventIds.forEachIndexed { index, id -> query.bindLong(index + 1, id) }
        // The table names tell the source which tables invalidate it. The Pager calls this block
        // again for each new source, so the query is built afresh each time.
        DaoPagingSource(this, query, database, arrayOf("sessions", "bookmarks"), 6) as PagingSource<Int, SessionItem>
    }.flow.cachedIn(viewModelScope)

    fun addAll() {
        viewModelScope.launch {
            // Inserts and reads run on the IO dispatcher, and the result returns to the scope's
            // dispatcher before loadList. For example, ids [5, 9] with 5 already bookmarked give
            // results [-1, n], so only the session for 9 is passed on. Ids with no session are
            // dropped by mapNotNull.
            val added = withContext(Dispatchers.IO) {
                val dao = database.scheduleDao
                val rows = eventIds.map { id -> Tables.Bookmark().apply { eventId = id } }
                // Ids of new bookmarks only: those already bookmarked keep their alarms.
                dao.addBookmarks(rows).zip(eventIds.toList()).filter { it.first != -1L }.mapNotNull { dao.getSession(it.second) }
            }
            repository.loadList(added)
        }
    }
}
