/*
 * Static helpers for notification setup. One builds a high-importance channel under the fixed id
 * "event_alarms", and three change a channel passed in: no badge, vibration on, public on the lock
 * screen. One writes colorMode on a Configuration, and noop does nothing.
 */
package app.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.res.Configuration;

public abstract class NotificationChannelHelper {
    /**
     * Build a new [NotificationChannel] with the given [name].
     */
    public static NotificationChannel createAlarmChannel(String name) {
        // The id is fixed, so every call describes the same channel; only the user-visible name
        // varies.
        return new NotificationChannel("event_alarms", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void noop() {

    }

    public static void disableBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void setColorMode(Configuration configuration, int mode) {
        configuration.colorMode = mode;
    }

    public static void enableVibrationAlerts(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static void showOnLockscreen(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
}
