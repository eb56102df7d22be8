/*
 * Pages any Room query by wrapping its SQL in a subquery. Each load counts all rows of the query,
 * then fetches one window and maps it row by row according to kind. The first load registers an
 * invalidation observer on the given tables. Invalidating the source unregisters that observer
 * through the invalidated callback. Keys are row offsets, so the neighbour keys and the
 * placeholder counts all come from the offset, the load size and the total.
 */
package app.dao

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.model.Person
import app.model.Session
import app.model.SessionItem
import java.time.Instant
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Pages a query with LIMIT and OFFSET; invalid once one of its tables changes. kind picks the row
 * mapping: 5 gives a Person (rowid, name),
 * 6 a SessionItem (a session row with its bookmarked flag).
 */
class DaoPagingSource(
    val dao: Any,
    private val query: RoomSQLiteQuery,
    private val database: RoomDatabase,
    tables: Array<String>,
    private val kind: Int,
) : PagingSource<Int, Any>() {
    private val registered = AtomicBoolean(false)
    private val observer = object : InvalidationTracker.Observer(tables) {
        override fun onInvalidated(tables: Set<String>) = invalidate()
    }

    init {
        registerInvalidatedCallback { database.invalidationTracker.removeObserver(observer) }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> = withContext(Dispatchers.IO) {
        // compareAndSet lets only the first load register the observer, even when loads run
        // concurrently. Registering here rather than at construction means a source that is never
        // loaded adds nothing to the tracker.
        if (registered.compareAndSet(false, true)) database.invalidationTracker.addWeakObserver(observer)
        // A null key is the initial load, which starts at row 0.
        val offset = params.key ?: 0
        val total = count()
        val rows = page(params.loadSize, offset)
        // Example: total 45, offset 20, loadSize 20 gives 20 rows, prevKey 0, nextKey 40,
        // itemsBefore 20 and itemsAfter 5. The load at 40 then gets 5 rows with prevKey 20 and
        // nextKey null, because 45 is not below 45.
        LoadResult.Page(
            data = rows,
            prevKey = if (offset > 0) maxOf(0, offset - params.loadSize) else null,
            nextKey = if (offset + rows.size < total) offset + rows.size else null,
            itemsBefore = offset,
            itemsAfter = maxOf(0, total - offset - rows.size),
        )
    }

    /**
     * Restarts centred on the last seen position. Anchor 50 with initialLoadSize 60 gives key 20,
     * and an anchor near the top is clamped to 0.
     */
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }

    private fun count(): Int {
        // As a subquery, the original filters and ordering are kept, and the copied arguments fill
        // the same placeholders. An empty cursor counts as 0.
        val countQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM (${query.sql})", query.argCount)
        countQuery.copyArgumentsFrom(query)
        database.query(countQuery).use { cursor -> return if (cursor.moveToFirst()) cursor.getInt(0) else 0 }
    }

    private fun page(limit: Int, offset: Int): List<Any> {
        // The two added placeholders follow the query's own, so they are bound at argCount + 1 and
        // argCount + 2, since SQLite parameter indexes start at 1.
        val pageQuery = RoomSQLiteQuery.acquire("SELECT * FROM (${query.sql}) LIMIT ? OFFSET ?", query.argCount + 2)
        pageQuery.copyArgumentsFrom(query)
        pageQuery.bindLong(query.argCount + 1, limit.toLong())
        pageQuery.bindLong(query.argCount + 2, offset.toLong())
        database.query(pageQuery).use { cursor ->
            val rows = ArrayList<Any>(cursor.count)
            while (cursor.moveToNext()) rows.add(row(cursor))
            return rows
        }
    }

    /**
     * Kind 5 reads columns by position, so its query must select the id first and the name second.
     * Kind 6 looks columns up by name and throws if one is missing. Any other kind throws on the
     * first row.
     */
    private fun row(cursor: Cursor): Any = when (kind) {
        5 -> Person(cursor.getLong(0), cursor.getString(1))
        6 -> SessionItem().apply {
            session = Session().apply {
                id = cursor.getLong(cursor.getColumnIndexOrThrow("id"))
                startTime = instant(cursor, "start_time")
                endTime = instant(cursor, "end_time")
                title = text(cursor, "title")
                subtitle = text(cursor, "subtitle")
                roomName = text(cursor, "room_name")
                url = text(cursor, "url")
                feedbackUrl = text(cursor, "feedback_url")
                abstractText = text(cursor, "abstract")
                description = text(cursor, "description")
                persons = text(cursor, "persons")
            }
            // The bookmarked column holds SQL 0 or 1 and becomes a boolean here.
            bookmarked = cursor.getInt(cursor.getColumnIndexOrThrow("bookmarked")) != 0
        }
        else -> throw IllegalArgumentException("Unknown row kind $kind")
    }

    /**
     * Checks isNull first, so a NULL column gives null rather than whatever getString returns for
     * it.
     */
    private fun text(cursor: Cursor, column: String): String? =
        cursor.getColumnIndexOrThrow(column).let { if (cursor.isNull(it)) null else cursor.getString(it) }

    /**
     * A NULL time stays null instead of turning into the epoch. Stored values are epoch
     * milliseconds, the format Converters writes.
     */
    private fun instant(cursor: Cursor, column: String): Instant? =
        cursor.getColumnIndexOrThrow(column).let { if (cursor.isNull(it)) null else Instant.ofEpochMilli(cursor.getLong(it)) }
}
