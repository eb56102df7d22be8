package app.collectors

import app.data.EventLinksDaoDeferred
import app.fragments.EventDetailsFragment
import app.prefs.shared.ActionResult
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import model.Status

/**
 * Binds a live value into the event details: tag 3 a time-zone setting value (param is the time
 * formatter), tag 4 the room statuses (param is the event's room name).
 */
class EventDetailsUpdater(
    private val fragment: EventDetailsFragment,
    private val holder: EventLinksDaoDeferred,
    private val param: Any?,
    private val tag: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (tag) {
            3 -> {
                // A setting with no value falls back to the event's own zone.
                val zone = (value as ActionResult).value ?: ActionResult.EVENT_ZONE
                val formatter = param as DateTimeFormatter
                val event = fragment.event
                // Start and end are joined by an en dash, and a missing time shows as "?", for
                // example "10:00 – ?".
                holder.timeView.text = listOf(event.startTime, event.endTime)
                    .joinToString(" – ") { it?.atZone(zone)?.let(formatter::format) ?: "?" }
            }
            else -> {
                // A room missing from the map gives null, which clears the status text.
                val status = (value as Map<*, *>)[param] as Status?
                holder.roomStatusView.text = status?.name?.lowercase(Locale.ROOT)
            }
        }
    }
}
