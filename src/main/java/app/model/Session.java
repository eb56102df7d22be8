/*
 * A Room entity of the sessions table, one row per scheduled event, compared field by field. Its
 * id is the key that Repository uses for alarm data and for notification ids.
 */
package app.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.time.Instant;
import java.util.Objects;

/**
 * One event of the schedule. persons holds the speakers' names, comma-separated.
 */
@Entity(tableName = "sessions")
public final class Session implements java.io.Serializable {
    @PrimaryKey
    public long id;
    /**
     * Room can store an Instant only through a type converter registered on the database.
     */
    @ColumnInfo(name = "start_time")
    public Instant startTime;
    @ColumnInfo(name = "end_time")
    public Instant endTime;
    public String title;
    public String subtitle;
    @ColumnInfo(name = "room_name")
    public String roomName;
    public String url;
    @ColumnInfo(name = "feedback_url")
    public String feedbackUrl;
    @ColumnInfo(name = "abstract")
    public String abstractText;
    public String description;
    public String persons;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Session)) return false;
        Session s = (Session) o;
        return id == s.id && Objects.equals(startTime, s.startTime) && Objects.equals(endTime, s.endTime)
                && Objects.equals(title, s.title) && Objects.equals(subtitle, s.subtitle)
                && Objects.equals(roomName, s.roomName) && Objects.equals(url, s.url)
                && Objects.equals(feedbackUrl, s.feedbackUrl) && Objects.equals(abstractText, s.abstractText)
                && Objects.equals(description, s.description) && Objects.equals(persons, s.persons);
    }

    @Override
    public int hashCode() {
        // Only the id is hashed. This agrees with equals, because equal sessions share an id;
        // sessions that differ only in other fields fall into the same hash bucket.
        return Long.hashCode(id);
    }
}
