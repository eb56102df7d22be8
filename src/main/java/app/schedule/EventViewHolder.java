package app.schedule;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Session;
import app.prefs.shared.ActionResult;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import kotlin.jvm.functions.Function1;

/**
 * A row of a session list; a click hands its session to the listener.
 */
public final class EventViewHolder extends RecyclerView.ViewHolder {
    public final TextView timeView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView roomView;
    public final DateTimeFormatter timeFormatter;
    /**
     * Null until the first bind; clicks before that, or without a listener, do nothing.
     */
    public Session session;

    public EventViewHolder(View itemView, DateTimeFormatter timeFormatter, Function1 listener) {
        super(itemView);
        this.timeFormatter = timeFormatter;
        timeView = itemView.findViewById(be.digitalia.fosdem.R.id.time);
        titleView = itemView.findViewById(be.digitalia.fosdem.R.id.title);
        subtitleView = itemView.findViewById(be.digitalia.fosdem.R.id.subtitle);
        roomView = itemView.findViewById(be.digitalia.fosdem.R.id.room);
        itemView.setOnClickListener(v -> {
            if (session != null && listener != null) listener.invoke(session);
        });
    }

    /** The locale's hour-minute pattern, 24-hour or not as the device is set (as ScheduleAdapter's). */
    public static DateTimeFormatter timeFormatter(android.content.Context context) {
        // The first configured locale, so the pattern follows the user's preferred language.
        java.util.Locale locale = androidx.core.os.ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
        // "Hm" asks for a 24-hour skeleton, "hm" for 12-hour with a day-period marker; the locale
        // decides order and separators, e.g. 14:05 or 2:05 PM.
        return DateTimeFormatter.ofPattern(android.text.format.DateFormat.getBestDateTimePattern(locale,
                android.text.format.DateFormat.is24HourFormat(context) ? "Hm" : "hm"), locale);
    }

    /** Shows the start and end times in the given zone (the event's own when null). */
    public void bindTimeState(Session session, ZoneId zoneId) {
        // Null means the venue's zone, not the device's.
        ZoneId zone = zoneId != null ? zoneId : ActionResult.EVENT_ZONE;
        timeView.setText(format(session.startTime, zone) + " – " + format(session.endTime, zone));
    }

    private String format(Instant instant, ZoneId zone) {
        // An unknown time shows as "?" instead of failing. Example: 13:00 UTC shows as 14:00 in
        // the Brussels zone in winter.
        return instant == null ? "?" : timeFormatter.format(instant.atZone(zone));
    }
}
