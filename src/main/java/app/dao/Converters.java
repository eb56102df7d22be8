/*
 * Room type converters between Instant and epoch milliseconds for the Instant fields of entities.
 * Null maps to null in both directions, so nullable time columns round-trip unchanged.
 */
package app.dao;

import androidx.room.TypeConverter;

import java.time.Instant;

/**
 * Stores instants as epoch milliseconds.
 */
public final class Converters {
    @TypeConverter
    public static Long fromInstant(Instant instant) {
        return instant == null ? null : instant.toEpochMilli();
    }

    @TypeConverter
    public static Instant toInstant(Long millis) {
        return millis == null ? null : Instant.ofEpochMilli(millis);
    }
}
