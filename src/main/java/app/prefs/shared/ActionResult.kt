package app.prefs.shared

import java.time.ZoneId

/**
 * A value of the time-zone setting: the chosen zone, or null for the device's zone.
 */
class ActionResult(val value: ZoneId?)
