package di.hilt.activity;

import dagger.hilt.internal.GeneratedComponent;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import androidx.lifecycle.ViewModel;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.dao.AppDatabase;
import app.dao.PersonsDaoImpl;
import app.flows.ProducerWatcher;
import app.flows.StoreComponents;
import app.flows.StoreFactory;
import app.notifications.Repository;
import app.prefs.shared.PrefsStore;
import app.throttle.MappedFlow;

import be.digitalia.fosdem.viewmodels.PersonsViewModel;

import emoji.init.EmojiInitializer;

import java.util.Collections;

import json.ApiClient;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import okhttp3.OkHttpClient;

/**
 * The application component: the singletons of the app, built on first use from the application
 * context that its EmojiInitializer holds.
 */
public final class AppComponent implements GeneratedComponent {
    public final EmojiInitializer a;
    private StoreComponents store;
    private AppDatabase database;
    private PrefsStore settings;
    private ApiClient api;
    private Repository repository;

    public AppComponent(EmojiInitializer a) {
        this.a = a;
    }

    public Context context() {
        return a.context;
    }

    /**
     * The preferences store "database", whose reads wait until the database is open. It holds what
     * the app remembers about the database's contents, so it is cleared when the database is
     * created or rebuilt.
     */
    public synchronized StoreComponents store() {
        // Built once under the component's lock. The deferred stays open until the database's
        // onOpen completes it.
        if (store == null) {
            DataStore dataStore = PreferenceDataStoreFactory.INSTANCE.create(null, Collections.emptyList(),
                    CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))),
                    new StoreFactory(context(), 0));
            CompletableDeferred opened = CompletableDeferredKt.CompletableDeferred(null);
            store = new StoreComponents(opened, new MappedFlow(dataStore, opened));
        }
        return store;
    }

    /**
     * One database for the process. databaseCallback runs first and builds the store if needed;
     * store() takes this same lock again, which Java allows.
     */
    public synchronized AppDatabase database() {
        if (database == null) {
            database = AppDatabase.create(context(), AppDatabase.NAME, databaseCallback());
        }
        return database;
    }

    /**
     * Clears the preferences store when the database is created or rebuilt, and opens the store's
     * reads once the database is open.
     */
    public RoomDatabase.Callback databaseCallback() {
        StoreComponents components = store();
        DataStore dataStore = ((MappedFlow) components.storeComponent).upstream;
        return new RoomDatabase.Callback() {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                clear(dataStore);
            }

            @Override
            public void onDestructiveMigration(SupportSQLiteDatabase db) {
                clear(dataStore);
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                ((CompletableDeferred) components.databaseComponent).complete(kotlin.Unit.INSTANCE);
            }
        };
    }

    /** Clears the preferences store, waiting until it is done. */
    static void clear(DataStore dataStore) {
        try {
            // Blocks the thread opening the database until the clear is done, so no read sees the
            // old values.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ProducerWatcher(dataStore));
        } catch (InterruptedException interrupted) {
            // Restores the interrupt flag so that callers can still see it.
            Thread.currentThread().interrupt();
        }
    }

    public synchronized PrefsStore settings() {
        if (settings == null) settings = new PrefsStore(context());
        return settings;
    }

    public synchronized ApiClient api() {
        // settings() and database() take the same lock again from here, which is reentrant.
        if (api == null) api = new ApiClient(new OkHttpClient(), settings(), database());
        return api;
    }

    public synchronized Repository repository() {
        if (repository == null) repository = new Repository(context(), database(), settings());
        return repository;
    }

    /** The view models that need no creation callback; null for the others. */
    public ViewModel createViewModel(Class<?> modelClass) {
        // Each call builds a new view model and DAO over the one shared database.
        if (modelClass == PersonsViewModel.class) return new PersonsViewModel(new PersonsDaoImpl(database()));
        return null;
    }
}
