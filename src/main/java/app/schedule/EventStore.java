/*
 * Paging adapter that binds each SessionItem into an EventViewHolder, diffing rows by session id.
 * All rows share the zone and room-status fields. saveResult and saveResults replace one of them
 * and ask every current row to rebind with a payload, so only the time or room text is redone. A
 * full bind sets the title, bookmark icon, second line, room and times.
 */
package app.schedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.paging.PagingDataAdapter;

import app.model.Session;
import app.model.SessionItem;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import model.Status;

/**
 * Paged rows of sessions: title with the bookmark mark, persons (or the subtitle), room with its
 * live status, and times in the chosen zone.
 */
public final class EventStore extends PagingDataAdapter<SessionItem, EventViewHolder> {
    /**
     * Payload markers are matched by identity in payloads.contains: ZONE_PAYLOAD redoes only the
     * times, and STATUS_PAYLOAD only the room text.
     */
    public static final Object ZONE_PAYLOAD = new Object();
    public static final Object STATUS_PAYLOAD = new Object();

    public final DateTimeFormatter timeFormatter;
    public final boolean showPersons;
    public ZoneId zoneId;
    /**
     * Starts empty so bindRoom can look up rooms before any statuses arrive.
     */
    public Map<?, ?> roomStatuses = Collections.emptyMap();

    public EventStore(Context context, boolean showPersons) {
        super(EventDiffCallback.ITEM_CALLBACK);
        this.showPersons = showPersons;
        timeFormatter = EventViewHolder.timeFormatter(context);
    }

    /** The time-zone setting's value: a zone, or null for the event's own. */
    public void saveResult(ZoneId zoneId) {
        this.zoneId = zoneId;
        // Sending a payload updates rows in place instead of rebinding them fully; getItemCount()
        // covers every loaded position.
        notifyItemRangeChanged(0, getItemCount(), ZONE_PAYLOAD);
    }

    /** The live room statuses, by room name. */
    public void saveResults(Map<?, ?> statuses) {
        this.roomStatuses = statuses;
        notifyItemRangeChanged(0, getItemCount(), STATUS_PAYLOAD);
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EventViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(be.digitalia.fosdem.R.layout.item_schedule_event, parent, false), timeFormatter, null);
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, int position, java.util.List<Object> payloads) {
        SessionItem item = getItem(position);
        if (item == null) return;
        // No payload means a full bind. Payloads from both setters can arrive merged, so each is
        // checked on its own.
        if (payloads.isEmpty()) onBindViewHolder(holder, position);
        if (payloads.contains(STATUS_PAYLOAD)) bindRoom(holder, item.session);
        if (payloads.contains(ZONE_PAYLOAD)) holder.bindTimeState(item.session, zoneId);
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, int position) {
        SessionItem item = getItem(position);
        if (item == null) return;
        Session session = item.session;
        holder.session = session;
        holder.titleView.setText(session.title);
        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                item.bookmarked ? be.digitalia.fosdem.R.drawable.ic_bookmark_white_24dp : 0, 0);
        String second = showPersons && session.persons != null ? session.persons : session.subtitle;
        holder.subtitleView.setText(second);
        // A null or empty second line hides the view instead of leaving a blank line.
        holder.subtitleView.setVisibility(second == null || second.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE);
        bindRoom(holder, session);
        holder.bindTimeState(session, zoneId);
    }

    void bindRoom(EventViewHolder holder, Session session) {
        Object status = session.roomName == null ? null : roomStatuses.get(session.roomName);
        // Appends the status constant's name, lowercased with Locale.ROOT so the text does not
        // change with the device language; a room with no entry shows just its name.
        holder.roomView.setText(status == null ? session.roomName
                : session.roomName + " (" + ((Status) status).name().toLowerCase(Locale.ROOT) + ")");
    }
}
