/*
 * Migration callbacks run against a SupportSQLiteDatabase, with behaviour chosen by the final
 * variant field set in the constructor. Variant 0 adds the attachments table with an index on
 * event_id, and it drops and recreates the days table. Every other variant runs no SQL and only
 * returns Unit. Both outer branches switch again on the same field, so the inner case always
 * agrees with the outer one.
 */
package app.flows;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Database migration steps; only variant 0 changes the schema.
 */
public final class DatabaseMigrations extends Lambda implements Function1 {
    public final int variant;

    /**
     * Shared instance that performs the schema changes.
     */
    public static final DatabaseMigrations CREATE_MIGRATION = new DatabaseMigrations(0);
    /**
     * Shared instance whose invoke leaves the database untouched.
     */
    public static final DatabaseMigrations SECOND_MIGRATION = new DatabaseMigrations(1);

    @Override
    public final Object invoke(Object p1) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant)
        {
            case 0:
            {
                SupportSQLiteDatabase db = (SupportSQLiteDatabase) p1;
                switch (variant)
                {
                    case 0:
                    {
                        // IF NOT EXISTS lets this step run against a database that already has an
                        // attachments table without failing.
                        db.execSQL("CREATE TABLE IF NOT EXISTS attachments (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_id` INTEGER NOT NULL, `url` TEXT NOT NULL, `description` TEXT)");
                        // Index on event_id so that attachments can be looked up by their event
                        // without a full table scan.
                        db.execSQL("CREATE INDEX IF NOT EXISTS `attachment_event_id_idx` ON attachments (`event_id`)");
                        // Dropping first discards any rows in days and guarantees the new column
                        // layout, because CREATE TABLE IF NOT EXISTS alone would keep an older
                        // table unchanged.
                        db.execSQL("DROP TABLE IF EXISTS days");
                        // The column name index is quoted because INDEX is an SQL keyword; as the
                        // sole primary key it allows each day index only once.
                        db.execSQL("CREATE TABLE IF NOT EXISTS days (`index` INTEGER NOT NULL, `date` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, PRIMARY KEY(`index`))");
                        return unit;
                    }

                    case 1:
                    default:
                        return unit;
                }
            }

            // Any variant other than 0 lands here and returns Unit without running SQL.
            case 1:
            default:
            {
                SupportSQLiteDatabase db = (SupportSQLiteDatabase) p1;
                switch (variant) {
                    case 0:
                        db.execSQL("CREATE TABLE IF NOT EXISTS attachments (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_id` INTEGER NOT NULL, `url` TEXT NOT NULL, `description` TEXT)");
                        db.execSQL("CREATE INDEX IF NOT EXISTS `attachment_event_id_idx` ON attachments (`event_id`)");
                        db.execSQL("DROP TABLE IF EXISTS days");
                        db.execSQL("CREATE TABLE IF NOT EXISTS days (`index` INTEGER NOT NULL, `date` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, PRIMARY KEY(`index`))");
                        return unit;

                    case 1:
                    default:
                }
                return unit;
            }
        }
    }

    public DatabaseMigrations(int i) {
        super(1);
        this.variant = i;
    }
}
