package app.dao

import androidx.room.CoroutinesRoom
import app.model.SessionItem
import kotlinx.coroutines.flow.Flow
import model.ids.TimeRange

/**
 * The schedule queries that are watched: each flow gives the result again when its tables change.
 */
object ScheduleFlows {
    @JvmStatic
    fun sessionItems(database: AppDatabase): Flow<List<SessionItem>> =
        CoroutinesRoom.createFlow(database, false, arrayOf("sessions", "bookmarks")) {
            database.scheduleDao.getSessionItems()
        }

    @JvmStatic
    fun dayRanges(database: AppDatabase): Flow<List<TimeRange>> =
        CoroutinesRoom.createFlow(database, false, arrayOf("days")) { database.scheduleDao.getDayRanges() }
}
