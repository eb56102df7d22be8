/*
 * RecyclerView adapter that lists schedule sessions, diffs them with
 * EventDiffCallback.ITEM_CALLBACK and binds each into an EventViewHolder. Sessions ongoing at now
 * get view type 1 and inflate under an ongoing-event theme overlay. A full bind sets the title,
 * bookmark icon, subtitle, room, time state and activated state; a payload bind refreshes only the
 * time state or the activated flag. zoneId, activeEventId and now are read at bind time, so rows
 * show a change only after they are rebound.
 */
package app.schedule;

import androidx.core.os.ConfigurationCompat;

import app.fragments.ScheduleClickListener;

import app.model.Session;
import app.model.SessionItem;

import app.notifications.CompatUtils;
import app.providers.InstantComparator;

import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.format.DateFormat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;

import be.digitalia.fosdem.R;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import java.util.List;
import java.util.Locale;

import androidx.appcompat.content.res.AppCompatResources;

public final class ScheduleAdapter extends ListAdapter<SessionItem, EventViewHolder> {

    /**
     * Payload tokens are matched by identity in onBindViewHolder, since Object.equals compares
     * references.
     */
    public static final Object BOOKMARK_PAYLOAD = new Object();
    public static final Object ACTIVATED_PAYLOAD = new Object();

    public final DateTimeFormatter timeFormatter;
    public final Function1 listener;
    public ZoneId zoneId;
    /**
     * -1 means no row is activated; a row is activated when its session id equals this value.
     */
    public long activeEventId;
    public Instant now;

    public ScheduleAdapter(Context context, ScheduleClickListener listener) {
        super(EventDiffCallback.ITEM_CALLBACK);
        this.listener = listener;
        Configuration configuration = context.getResources().getConfiguration();
        Locale locale = ConfigurationCompat.getLocales(configuration).get(0);
        // Only hours and minutes
        timeFormatter = DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(locale, DateFormat.is24HourFormat(context) ? "Hm" : "hm"), locale);
        activeEventId = -1L;
    }

    /**
     * Binary search for {@code now} in the list; if it is not found, falls back to the preceding item
     * when that item is ongoing at {@code now}.
     *
     * @param list The list instance to search.
     * @param now  The current instant.
     * @return The matching index, or -1 if there is none or {@code now} is null.
     */
    public static int findSlotIndex(List<SessionItem> list, Instant now) {
        int index = -1;
        if (now == null) return -1;
        int size = list.size();
        InstantComparator comparator = new InstantComparator(8, now);
        CompatUtils.checkRange(list.size(), 0, size);
        int low = 0;
        int high = size - 1;
        int found;
        // A negative result encodes the insertion point
        while (true) {
            // If the loop ends without a match, found = -(low + 1), where low is the insertion
            // point.
            if (low > high) {
                found = -(low + 1);
                break;
            }
            // The unsigned shift keeps the midpoint correct even if low + high overflows int.
            found = (low + high) >>> 1;
            int cmp = ((Number) comparator.invoke(list.get(found))).intValue();
            // A negative comparator result means the item sorts before now, so the search moves
            // right.
            if (cmp < 0) {
                low = found + 1;
            } else if (cmp > 0) {
                high = found - 1;
            } else {
                break;
            }
        }
        if (found >= 0) {
            return found;
        }
        // active is the item just before the insertion point: for insertion point 3, found is -4
        // and active is 2. Insertion point 0 gives -1, so no item precedes now and -1 is returned.
        int active = -found - 2;
        if (active >= 0) {
            Session e = ((SessionItem) list.get(active)).session;
            Instant start = e.startTime;
            if (start != null) {
                Instant end = e.endTime;
                // Ongoing means start <= now < end, so a session ending exactly at now does not
                // match; a missing start or end never matches.
                if (end != null && now.compareTo(start) >= 0 && now.compareTo(end) < 0) {
                    index = active;
                }
            }
        }
        return index;
    }

    @Override
    public int getItemViewType(int position) {
        // Ongoing events use view type 1
        if (now != null) {
            Session event = getItem(position).session;
            Instant start = event.startTime;
            if (start != null) {
                Instant end = event.endTime;
                if (end != null && now.compareTo(start) >= 0 && now.compareTo(end) < 0) {
                    return 1;
                }
            }
        }
        // Also 0 when now is null or the session lacks a start or end time.
        return 0;
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context activityContext = parent.getContext();
        if (viewType == 1) {
            // Views inflated through the wrapped context resolve attributes from the overlay, so
            // only ongoing rows get its styling.
            activityContext = new ContextThemeWrapper(activityContext, R.style.ThemeOverlay_App_OngoingEvent);
        }
        LayoutInflater inflater = LayoutInflater.from(activityContext);
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new EventViewHolder(inflater.inflate(R.layout.item_schedule_event, parent, false), timeFormatter, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull EventViewHolder holder, int position) {
        bindEvent(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull EventViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, as RecyclerView also sends one for ordinary
        // binds.
        if (payloads.isEmpty()) {
            bindEvent(holder, position);
        } else {
            SessionItem item = getItem(position);
            // Both payloads may arrive together and each runs its own partial update; unknown
            // payloads change nothing.
            if (payloads.contains(BOOKMARK_PAYLOAD)) {
                holder.bindTimeState(item.session, zoneId);
            }
            if (payloads.contains(ACTIVATED_PAYLOAD)) {
                holder.itemView.setActivated(item.session.id == activeEventId);
            }
        }
    }

    public void bindEvent(@NonNull EventViewHolder holder, int position) {
        SessionItem item = getItem(position);
        Session session = item.session;
        View itemView = holder.itemView;
        Context context = itemView.getContext();

        holder.session = session;

        // Session title
        String sessionTitle = session.title;
        TextView titleView = holder.titleView;
        titleView.setText(sessionTitle);
        // Rows are recycled, so a null drawable is needed to clear the end icon when the session
        // is not bookmarked.
        Drawable bookmarkIcon = item.bookmarked ? AppCompatResources.getDrawable(context, R.drawable.ic_bookmark_white_24dp) : null;
        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, bookmarkIcon, null);
        // The description is null when not bookmarked, so the view falls back to its text; a null
        // title is formatted as an empty string.
        titleView.setContentDescription(item.bookmarked ? context.getString(R.string.in_bookmarks_content_description, sessionTitle != null ? sessionTitle : "") : null);

        // Session subtitle
        TextView subtitleView = holder.subtitleView;
        String subtitle = session.subtitle;
        subtitleView.setText(subtitle);
        // GONE for a null or empty subtitle, so the row leaves no space for it.
        subtitleView.setVisibility((subtitle != null) && !subtitle.isEmpty() ? View.VISIBLE : View.GONE);

        // Location
        TextView roomView = holder.roomView;
        String room = session.roomName;
        roomView.setText(room);
        // A null room name is formatted as an empty string.
        roomView.setContentDescription(context.getString(R.string.room_content_description, room != null ? room : ""));

        holder.bindTimeState(session, zoneId);

        // Activated state
        itemView.setActivated(session.id == activeEventId);
    }
}
