/*
 * Handles a reminder alarm broadcast. It gets Repository from the application's generated
 * component, asks for the bookmarked sessions whose start equals the alarm's time extra, and posts
 * a notification for each of them, all inside a coroutine that outlives onReceive.
 */
package app.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.lifecycle.ServiceHolder
import app.model.Session
import dagger.hilt.internal.GeneratedComponentManager
import di.hilt.activity.AppComponent
import kotlinx.coroutines.launch

/**
 * Receives a reminder alarm and posts the notification of each bookmarked session starting then.
 */
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val component = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        val repository = component.repository()
        // If the extra is missing, the time is -1.
        val time = intent.getLongExtra(Repository.EXTRA_TIME, -1L)
        val pending = goAsync()
        ServiceHolder.INSTANCE.launch {
            try {
                @Suppress("UNCHECKED_CAST")
                val sessions = repository.loadTime(time) as List<Session>
                for (session in sessions) repository.loadSession(session)
            } finally {
                // goAsync keeps the broadcast alive after onReceive returns; calling finish in the
                // finally block ends it even when loading or posting throws.
                pending?.finish()
            }
        }
    }
}
