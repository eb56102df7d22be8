package app.prefs.shared

import java.time.ZoneId

/**
 * A value of the time-zone setting: the zone to show times in, or null for the event's own zone.
 */
class ActionResult(val value: ZoneId?) {
    /**
     * Used whenever the setting is null, so times keep the venue's clock.
     */
    companion object {
        /** The zone of the event's venue. */
        @JvmField
        val EVENT_ZONE: ZoneId = ZoneId.of("Europe/Brussels")
    }
}
