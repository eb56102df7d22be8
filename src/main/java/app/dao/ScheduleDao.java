/*
 * Declares the Room queries behind the schedule. The reads cover sessions with a computed
 * bookmarked flag, day ranges, bookmarked sessions, and each event's links and attachments. The
 * writes cover bulk inserts, bookmark changes and table clears. Room generates the implementation,
 * and ScheduleFlows re-runs the first two reads when their tables change.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.model.Session;
import app.model.SessionItem;

import java.util.List;

import model.ids.Link;
import model.ids.TimeRange;

/**
 * The queries of the schedule, its bookmarks and its details.
 */
@Dao
public abstract class ScheduleDao {
    /**
     * bookmarked is 1 when any bookmark row has this session's id, else 0. Ordering by id after
     * start time gives sessions with equal start times a stable order.
     */
    @Query("SELECT s.*, EXISTS(SELECT 1 FROM bookmarks b WHERE b.event_id = s.id) AS bookmarked FROM sessions s ORDER BY s.start_time, s.id")
    public abstract List<SessionItem> getSessionItems();

    /**
     * end and index are SQL keywords, hence the backquotes. The aliases start and end are the
     * column names Room maps into TimeRange.
     */
    @Query("SELECT start_time AS start, end_time AS `end` FROM days ORDER BY `index`")
    public abstract List<TimeRange> getDayRanges();

    /**
     * Returns null when no session has this id.
     */
    @Query("SELECT * FROM sessions WHERE id = :id")
    public abstract Session getSession(long id);

    @Query("SELECT * FROM sessions WHERE id IN (SELECT event_id FROM bookmarks) ORDER BY start_time")
    public abstract List<Session> getBookmarkedSessions();

    @Query("SELECT id, title, url FROM links WHERE event_id = :eventId ORDER BY id")
    public abstract List<Link> getLinks(long eventId);

    @Query("SELECT * FROM attachments WHERE event_id = :eventId ORDER BY id")
    public abstract List<Tables.Attachment> getAttachments(long eventId);

    /**
     * IGNORE skips events that are already bookmarked. Room puts -1 in the returned list for each
     * skipped row and the new rowid for each inserted one.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract List<Long> addBookmarks(List<Tables.Bookmark> bookmarks);

    /**
     * Room expands the array into one placeholder per id. The result is the number of deleted
     * rows, 0 when none match.
     */
    @Query("DELETE FROM bookmarks WHERE event_id IN (:eventIds)")
    public abstract int removeBookmarks(long[] eventIds);

    /**
     * REPLACE deletes any row with the same primary key before inserting, so importing a session
     * again updates it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertSessions(List<Session> sessions);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertPersons(List<Tables.PersonRow> persons);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertDays(List<Tables.Day> days);

    /**
     * Uses the default ABORT strategy, which is safe here because link ids are generated.
     */
    @Insert
    public abstract void insertLinks(List<Tables.LinkRow> links);

    /**
     * The clear methods empty whole tables. No method here clears bookmarks, so bookmarks outlive
     * a reload of the schedule.
     */
    @Query("DELETE FROM sessions")
    public abstract void clearSessions();

    @Query("DELETE FROM persons")
    public abstract void clearPersons();

    @Query("DELETE FROM days")
    public abstract void clearDays();

    @Query("DELETE FROM links")
    public abstract void clearLinks();
}
