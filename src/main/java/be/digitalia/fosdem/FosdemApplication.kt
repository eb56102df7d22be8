package be.digitalia.fosdem

import android.app.Application
import app.lifecycle.ServiceHolder
import app.lifecycle.ThemeObserver
import app.notifications.Repository
import app.prefs.shared.PrefsListenerCollect
import di.hilt.activity.AppComponent
import di.hilt.activity.LazyComponentProvider
import g.Z_2
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/**
 * The application: its component comes from LazyComponentProvider kind 0, and on create it applies
 * the theme setting for the app's whole life and turns reminders on or off as their setting changes.
 */
class FosdemApplication : Application(), P1.b_2 {
    val componentManager = LazyComponentProvider(Z_2().also { it.f = this })

    override fun d(): Any = componentManager.d()

    override fun onCreate() {
        super.onCreate()
        // The app-wide component. Settings and repository are its singletons, shared by every
        // screen.
        val component = d() as AppComponent
        val settings = component.settings()
        ServiceHolder.INSTANCE.launch { ThemeObserver(settings) }
        // Changes only: the stored value is already in force at start.
        ServiceHolder.INSTANCE.launch {
            // The callback flow sends each new reminders value, and collecting it turns reminders
            // on or off.
            callbackFlow<Boolean> { settings.preferences.PrefsListenerCollect(Repository.KEY_REMINDERS, this) }
                .collect { component.repository().loadFlag(it) }
        }
    }
}
