package be.digitalia.fosdem

import android.app.Application
import app.lifecycle.ServiceHolder
import app.lifecycle.ThemeObserver
import di.hilt.activity.LazyComponentProvider
import g.Z_2
import kotlinx.coroutines.launch

/**
 * The application: its component comes from LazyComponentProvider kind 0, and on create it applies
 * the theme setting for the app's whole life.
 */
class FosdemApplication : Application(), P1.b_2 {
    val componentManager = LazyComponentProvider(Z_2().also { it.f = this })

    override fun d(): Any = componentManager.d()

    override fun onCreate() {
        super.onCreate()
        val settings = (d() as C0.f_2).settings()
        ServiceHolder.INSTANCE.launch { ThemeObserver(settings) }
    }
}
