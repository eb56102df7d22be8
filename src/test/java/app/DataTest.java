/*
 * Robolectric tests of the app's stored data: the room database's tables, its migration from a
 * version-one schema, and how creating the database affects the preferences store. put and get run
 * a DataStore edit and a first read of one string key synchronously under runBlocking. tables
 * lists the names in sqlite_master through TestSupport.io. The first test writes to the raw store
 * beneath the component's store, builds the database and expects the value gone. It then expects a
 * value written after creation to survive closing and reopening the database.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.core.PreferencesKt;

import app.dao.AppDatabase;

import di.hilt.activity.AppComponent;

import java.util.HashSet;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
    /**
     * The only key that put and get read and write.
     */
    static final Preferences.Key<String> KEY = PreferencesKeys.stringKey("last_update");

    static void put(DataStore store, String value) throws InterruptedException {
        // Seen from Java, edit's block is a suspend function, so it takes a continuation and must
        // return Unit.INSTANCE.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> PreferencesKt.edit(store, (prefs, c2) -> {
            ((MutablePreferences) prefs).set(KEY, value);
            return Unit.INSTANCE;
        }, c));
    }

    static String get(DataStore store) throws InterruptedException {
        Preferences prefs = (Preferences) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> FlowKt.first(store.getData(), c));
        return prefs.get(KEY);
    }

    /**
     * Opening the readable database here also forces creation or migration to run if it has not
     * run yet.
     */
    static Set<String> tables(AppDatabase database) {
        return TestSupport.io(() -> {
            Set<String> names = new HashSet<>();
            try (Cursor cursor = database.getOpenHelper().getReadableDatabase().query("SELECT name FROM sqlite_master WHERE type = 'table'")) {
                while (cursor.moveToNext()) names.add(cursor.getString(0));
            }
            return names;
        });
    }

    @Test
    public void freshInstallCreatesEveryTableAndClearsTheStoreButAReopenKeepsIt() throws Exception {
        AppComponent component = TestSupport.component();
        DataStore store = component.store().storeComponent;
        // The component's store is a MappedFlow, and writing to its upstream puts the value below
        // the wrapper the app reads through.
        DataStore raw = ((app.throttle.MappedFlow) store).upstream;
        put(raw, "before");
        AppDatabase database = component.database();
        // Listing the tables opens the new database, and after that creation the earlier value
        // must read as null.
        assertTrue(tables(database).containsAll(java.util.Arrays.asList("sessions", "persons", "bookmarks", "attachments", "days", "links")));
        assertNull(get(store));

        // A value written after creation must survive the database being closed and reopened with
        // the same callback.
        put(store, "kept");
        database.close();
        AppDatabase reopened = AppDatabase.create(RuntimeEnvironment.getApplication(), AppDatabase.NAME, component.databaseCallback());
        // The result is unused. The call only opens the reopened database so its callback runs
        // before the store is read.
        tables(reopened);
        assertEquals("kept", get(store));
    }

    @Test
    public void versionOneDatabaseMigratesKeepingItsRows() {
        Context context = RuntimeEnvironment.getApplication();
        // A plain helper at version 1 builds the old schema under the app's database name and
        // seeds one person and one bookmark. onUpgrade must be overridden but is left empty.
        SQLiteOpenHelper old = new SQLiteOpenHelper(context, AppDatabase.NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE `sessions` (`id` INTEGER NOT NULL, `start_time` INTEGER, `end_time` INTEGER, `title` TEXT, `subtitle` TEXT, `room_name` TEXT, `url` TEXT, `feedback_url` TEXT, `abstract` TEXT, `description` TEXT, `persons` TEXT, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE `persons` (`rowid` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`rowid`))");
                db.execSQL("CREATE TABLE `bookmarks` (`event_id` INTEGER NOT NULL, PRIMARY KEY(`event_id`))");
                db.execSQL("CREATE TABLE `days` (`index` INTEGER NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`index`))");
                db.execSQL("CREATE TABLE `links` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_id` INTEGER NOT NULL, `url` TEXT NOT NULL, `title` TEXT)");
                db.execSQL("CREATE INDEX `link_event_id_idx` ON `links` (`event_id`)");
                db.execSQL("INSERT INTO persons VALUES (7, 'Ada')");
                db.execSQL("INSERT INTO bookmarks VALUES (101)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Opening creates the file and runs onCreate. Closing releases it before the app's
        // database opens the same file.
        old.getWritableDatabase();
        old.close();

        AppDatabase database = TestSupport.component().database();
        // The attachments table, absent from the old schema, must exist after migration.
        assertTrue(tables(database).contains("attachments"));
        int[] counts = TestSupport.io(() -> {
            try (Cursor persons = database.query("SELECT name FROM persons", null);
                 Cursor bookmarks = database.query("SELECT event_id FROM bookmarks", null);
                 Cursor days = database.query("SELECT start_time FROM days", null)) {
                return new int[]{persons.getCount(), bookmarks.getCount(), days.getCount()};
            }
        });
        // The seeded person and bookmark survive the migration. days had no rows and still has
        // none.
        assertEquals(1, counts[0]);
        assertEquals(1, counts[1]);
        assertEquals(0, counts[2]);
    }
}
