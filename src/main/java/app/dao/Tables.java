/*
 * Room entities for the tables other than sessions. Each public field is a column named after the
 * field unless ColumnInfo renames it. Keys are either set by the caller or generated by Room.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * The rows of the tables other than sessions.
 */
public final class Tables {
    private Tables() {
    }

    @Entity(tableName = "persons")
    public static final class PersonRow {
        /**
         * The key column is named rowid and is given by the caller, not generated.
         */
        @PrimaryKey
        @ColumnInfo(name = "rowid")
        public long id;
        public String name;
    }

    @Entity(tableName = "bookmarks")
    public static final class Bookmark {
        /**
         * The event id alone is the key, so an event can be bookmarked at most once; addBookmarks
         * relies on this when it ignores conflicts.
         */
        @PrimaryKey
        @ColumnInfo(name = "event_id")
        public long eventId;
    }

    /**
     * Indexed on event_id because getAttachments filters on that column.
     */
    @Entity(tableName = "attachments", indices = @Index(value = "event_id", name = "attachment_event_id_idx"))
    public static final class Attachment {
        @PrimaryKey(autoGenerate = true)
        public long id;
        @ColumnInfo(name = "event_id")
        public long eventId;
        /**
         * NonNull makes the column NOT NULL, and the empty default keeps a new object valid until
         * a URL is set.
         */
        @NonNull
        public String url = "";
        public String description;
    }

    @Entity(tableName = "days")
    public static final class Day {
        /**
         * getDayRanges orders days by this key.
         */
        @PrimaryKey
        public int index;
        public long date;
        @ColumnInfo(name = "start_time")
        public long startTime;
        @ColumnInfo(name = "end_time")
        public long endTime;
    }

    /**
     * Indexed on event_id because getLinks filters on that column.
     */
    @Entity(tableName = "links", indices = @Index(value = "event_id", name = "link_event_id_idx"))
    public static final class LinkRow {
        @PrimaryKey(autoGenerate = true)
        public long id;
        @ColumnInfo(name = "event_id")
        public long eventId;
        @NonNull
        public String url = "";
        public String title;
    }
}
