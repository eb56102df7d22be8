/*
 * Builds the Room database of sessions, persons, bookmarks, attachments, days and links at schema
 * version 3. create registers both migrations, so Room can step an older file up one version at a
 * time. Each migration is a FunctionMigration that runs one DatabaseMigrations body. The caller's
 * callback is added to every database this builds.
 */
package app.dao;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.flows.DatabaseMigrations;
import app.model.Session;

/**
 * The app's database. Version 1 had no attachments table; DatabaseMigrations' two migrations bring
 * it to version 3.
 */
@Database(entities = {Session.class, Tables.PersonRow.class, Tables.Bookmark.class, Tables.Attachment.class,
        Tables.Day.class, Tables.LinkRow.class}, version = 3, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class AppDatabase extends RoomDatabase {
    public static final String NAME = "app.sqlite";

    public static final Migration MIGRATION_1_2 = new FunctionMigration(1, 2, DatabaseMigrations.CREATE_MIGRATION);
    public static final Migration MIGRATION_2_3 = new FunctionMigration(2, 3, DatabaseMigrations.SECOND_MIGRATION);

    public abstract ScheduleDao getScheduleDao();

    // The file name comes from the name argument, not from NAME. Room chains migrations by
    // version: a file at version 1 runs both bodies in order, and a file at version 2 runs only
    // the second. With no fallback set, a version that has no migration path fails when the
    // database is opened.
    public static AppDatabase create(Context context, String name, Callback callback) {
        return Room.databaseBuilder(context, AppDatabase.class, name)
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                .addCallback(callback)
                .build();
    }

    /** A Room migration that runs a DatabaseMigrations body. */
    static final class FunctionMigration extends Migration {
        final DatabaseMigrations body;

        FunctionMigration(int startVersion, int endVersion, DatabaseMigrations body) {
            super(startVersion, endVersion);
            this.body = body;
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            // Runs the wrapped body on the database handle that Room passes in during the upgrade,
            // before the database is handed out.
            body.invoke(db);
        }
    }
}
