/*
 * Bundles many unrelated lazy producers behind one function object, choosing the work by the
 * integer tag and casting param to the type that branch expects. invoke dispatches on tag. Tags 3
 * to 5 go through runAction, and 8, 11, 13 and 14 go through creationExtras. Any tag not listed,
 * such as 17, goes through certificates. A tag paired with the wrong kind of param fails with
 * ClassCastException at the cast. Some branches have side effects: they register a file path,
 * launch a long-running coroutine or cancel a job.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)

package app.providers

import android.app.AlarmManager
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build
import android.os.SystemClock
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandlesVM
import androidx.lifecycle.SavedStateHandlesVMFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.paging.LoadType
import app.notifications.Repository
import json.ApiClient
import app.dao.DaoPagingSource
import app.dao.PersonsDaoImpl
import app.transforms.ApiTransform
import app.transforms.SubscriptionTransform
import app.lifecycle.ServiceHolder
import be.digitalia.fosdem.activities.EventDetailsActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.room.RoomSQLiteQuery
import app.notifications.CompatUtils
import app.throttle.DelayedEmit
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import model.Status
import okhttp3.internal.connection.RealConnection
import java.security.cert.X509Certificate

/*
 * Merged providers and loaders.
 */
class LazyProvider(val tag: Int, val param: Any?) : () -> Any? {

    /**
     * Each branch wraps the owner's default creation extras with a CreationCallback that has its
     * own tag. Tag 14 and any other tag not listed take the else branch and use CreationCallback
     * tag 12.
     */
    fun creationExtras() = when (tag) {
        8 -> {
            val activity = param as EventDetailsActivity
            CompatUtils.withCreationCallback(activity.defaultViewModelCreationExtras, CreationCallback(6, activity))
        }
        11 -> {
            val fragment = param as Fragment
            CompatUtils.withCreationCallback(fragment.defaultViewModelCreationExtras, CreationCallback(10, fragment))
        }
        13 -> {
            val fragment = param as Fragment
            CompatUtils.withCreationCallback(fragment.defaultViewModelCreationExtras, CreationCallback(11, fragment))
        }
        else -> {
            val fragment = param as Fragment
            CompatUtils.withCreationCallback(fragment.defaultViewModelCreationExtras, CreationCallback(12, fragment))
        }
    }

    /**
     * Tag 17 returns param unchanged. Any other tag reads the peer certificates from the
     * connection's handshake, and the !! throws NullPointerException when there is no handshake.
     */
    fun certificates(): List<*> = when (tag) {
        17 -> param as List<*>
        else -> (param as RealConnection).handshake()!!.peerCertificates.map { it as X509Certificate }
    }

    override fun invoke(): Any? = when (tag) {
        0 -> {
            val file = (param as Q.M_2).a() as File
            val path = file.absolutePath
            // The check and the add run under one lock, so two callers registering the same path
            // cannot both pass the check.
            synchronized(Q.M_2.k) {
                val activeFiles = Q.M_2.j
                // Registering an absolute path that is already in the set throws
                // IllegalStateException with the message below.
                check(!activeFiles.contains(path)) {
                    "There are multiple DataStores active for the same file: $file. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                }
                activeFiles.add(path)
            }
            file
        }
        // Returns the SavedStateHandlesVM stored under this fixed key in the owner's
        // ViewModelStore, creating it on first use.
        1 -> ViewModelProvider(param as ViewModelStoreOwner, SavedStateHandlesVMFactory(0))
            .get("androidx.lifecycle.internal.SavedStateHandlesVM", SavedStateHandlesVM::class.java)
        2 -> {
            // Only the first element is inspected, and an empty list yields null.
            val event = ((param as g0.b0_2).b.a as g0.D_2).a.b().firstOrNull() as g0.l0_2?
            // Only a refresh insertion is returned
            if (event is g0.i0_2 && event.a == LoadType.REFRESH) event else null
        }
        3, 4, 5 -> runAction()
        6 -> {
            val statement = param as l.c_2
            val sql = statement.o()
            val database = statement.a as l0.x_2
            database.a()
            database.b()
            database.g().P().D(sql)
        }
        7 -> {
            val config = param as s0.g_2
            val name = config.f
            // The no-backup directory is used only on API 23 and above, with a non-null name and
            // config.h set. Otherwise the name is passed unchanged, even when it is null.
            val helper: SQLiteOpenHelper = if (Build.VERSION.SDK_INT >= 23 && name != null && config.h) {
                val file = File(config.e.noBackupFilesDir, name)
                s0.f_2(config.e, file.absolutePath, g.Z_2(25, null), config.g, config.i)
            } else {
                s0.f_2(config.e, name, g.Z_2(25, null), config.g, config.i)
            }
            // Applies config.k to whichever helper was built.
            helper.setWriteAheadLoggingEnabled(config.k)
            helper
        }
        8, 11, 13, 14 -> creationExtras()
        // requireNotNull turns a missing AlarmManager service into IllegalArgumentException
        // instead of returning null.
        9 -> requireNotNull(ContextCompat.getSystemService((param as Repository).context, AlarmManager::class.java))
        10 -> {
            val api = param as ApiClient
            // Collectors see an empty map until something is written to this state.
            val state = MutableStateFlow<Map<String, Status>>(emptyMap())
            val subscriptions = state.subscriptionCount
            // The pipeline runs in ServiceHolder.INSTANCE's scope rather than the caller's, so it
            // outlives this call. Each flatMapLatest cancels its previous inner flow when a new
            // upstream value arrives, and distinctUntilChanged drops consecutive equal results of
            // the first transform.
            ServiceHolder.INSTANCE.launch {
                api.source.values
                    .flatMapLatest(SubscriptionTransform(null, subscriptions, 1)).distinctUntilChanged()
                    .flatMapLatest(ApiTransform(null, subscriptions, api, 2))
                    .let { DelayedEmit(it, state).run() }
            }
            // Only a read-only view escapes, so only the pipeline that was given state can write
            // to it.
            state.asStateFlow()
        }
        12 -> (param as Fragment).requireParentFragment()
        15 -> {
            val dao = param as PersonsDaoImpl
            // The query has zero bind arguments and orders persons by name case-insensitively. The
            // table name "persons" is passed alongside it.
            val query = RoomSQLiteQuery.acquire("SELECT `rowid`, name\n        FROM persons\n        ORDER BY name COLLATE NOCASE", 0)
            DaoPagingSource(dao, query, dao.database, arrayOf("persons"), 5)
        }
        // Monotonic nanoseconds since boot, including deep sleep, so wall-clock changes do not
        // affect it.
        16 -> SystemClock.elapsedRealtimeNanos()
        else -> certificates()
    }

    /**
     * Returns Unit, so tags 3, 4 and 5 make invoke yield Unit. Tag 3 and every tag other than 4
     * cancel param as a Job.
     */
    fun runAction() {
        when (tag) {
            3 -> (param as Job).cancel()
            4 -> (param as g0.o1_2).l.d(Unit)
            else -> (param as Job).cancel()
        }
    }
}
