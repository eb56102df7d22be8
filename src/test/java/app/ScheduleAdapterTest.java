/*
 * Robolectric tests of ScheduleAdapter. The static findSlotIndex chooses which session in a day's
 * list matches a given time. The binding test checks what an EventViewHolder shows for bookmarked,
 * ongoing and active sessions, and that a bind with a payload refreshes only the part that payload
 * names. Items are built through RemindersTest.session, so each lasts 3000 seconds.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.fragments.ScheduleClickListener;
import app.model.SessionItem;
import app.schedule.EventViewHolder;
import app.schedule.ScheduleAdapter;

import be.digitalia.fosdem.R;

import java.time.Instant;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScheduleAdapterTest {
    /**
     * A fixed UTC instant keeps times and slot results independent of the clock.
     */
    static final Instant NINE = Instant.parse("2030-02-02T09:00:00Z");

    static SessionItem item(long id, Instant start, boolean bookmarked) {
        SessionItem item = new SessionItem();
        item.session = RemindersTest.session(id, "Talk " + id, start);
        item.session.roomName = "H.1";
        item.bookmarked = bookmarked;
        return item;
    }

    @Test
    public void slotIsTheSessionStartingNowElseTheOngoingOneBefore() {
        // Sessions start at 09:00, 10:00 and 11:00, and each ends 50 minutes later.
        List<SessionItem> list = Arrays.asList(item(1, NINE, false), item(2, NINE.plusSeconds(3600), false), item(3, NINE.plusSeconds(7200), false));
        // At 10:00, session 2 starts, giving index 1; at 10:20 it is ongoing, still 1. At 10:50 it
        // has just ended, giving -1, so the end is exclusive. Before 09:00, a null time or an
        // empty list also give -1.
        assertEquals(1, ScheduleAdapter.findSlotIndex(list, NINE.plusSeconds(3600)));
        assertEquals(1, ScheduleAdapter.findSlotIndex(list, NINE.plusSeconds(4800)));
        assertEquals(-1, ScheduleAdapter.findSlotIndex(list, NINE.plusSeconds(6600)));
        assertEquals(-1, ScheduleAdapter.findSlotIndex(list, NINE.minusSeconds(60)));
        assertEquals(-1, ScheduleAdapter.findSlotIndex(list, null));
        assertEquals(-1, ScheduleAdapter.findSlotIndex(Collections.emptyList(), NINE));
    }

    @Test
    public void rowsShowBookmarksOngoingStateAndRebindOnlyWhatPayloadsName() {
        Context context = RuntimeEnvironment.getApplication();
        // The theme is set first so themed attributes resolve when views are inflated.
        context.setTheme(R.style.AppTheme);
        ScheduleAdapter adapter = new ScheduleAdapter(context, new ScheduleClickListener(context));
        SessionItem bookmarked = item(1, NINE, true);
        bookmarked.session.subtitle = "";
        adapter.submitList(Arrays.asList(bookmarked, item(2, NINE.plusSeconds(3600), false)));
        // submitList diffs off the calling thread, so the count is awaited.
        TestSupport.await(() -> adapter.getItemCount() == 2);
        // At 09:10 row 0 (09:00 to 09:50) is ongoing and gets view type 1, while row 1 at 10:00
        // gets type 0.
        adapter.now = NINE.plusSeconds(600);
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(0, adapter.getItemViewType(1));

        FrameLayout parent = new FrameLayout(context);
        EventViewHolder holder = adapter.onCreateViewHolder(parent, 1);
        adapter.activeEventId = 1;
        // A full bind of the bookmarked row, with activeEventId 1. It shows an end drawable and ",
        // in bookmarks" in the description, hides the empty subtitle, and marks the row activated.
        adapter.onBindViewHolder(holder, 0);
        assertNotNull(holder.titleView.getCompoundDrawablesRelative()[2]);
        assertEquals("Talk 1, in bookmarks", holder.titleView.getContentDescription().toString());
        assertEquals(View.GONE, holder.subtitleView.getVisibility());
        assertEquals("Room: H.1", holder.roomView.getContentDescription().toString());
        assertTrue(holder.itemView.isActivated());
        String utcTime = holder.timeView.getText().toString();

        adapter.activeEventId = 2;
        adapter.zoneId = java.time.ZoneId.of("Asia/Tokyo");
        holder.titleView.setText("stale");
        // ACTIVATED_PAYLOAD only updates activation, so the time keeps its UTC text even though
        // the zone changed.
        adapter.onBindViewHolder(holder, 0, Collections.singletonList(ScheduleAdapter.ACTIVATED_PAYLOAD));
        assertFalse(holder.itemView.isActivated());
        assertEquals(utcTime, holder.timeView.getText().toString());
        // BOOKMARK_PAYLOAD redraws the time in the Tokyo zone but leaves the title as "stale",
        // since a partial bind skips the title.
        adapter.onBindViewHolder(holder, 0, Collections.singletonList(ScheduleAdapter.BOOKMARK_PAYLOAD));
        assertFalse(utcTime.equals(holder.timeView.getText().toString()));
        assertEquals("stale", holder.titleView.getText().toString());

        // The unbookmarked row gets no end drawable and no content description.
        adapter.onBindViewHolder(holder, 1);
        assertNull(holder.titleView.getCompoundDrawablesRelative()[2]);
        assertNull(holder.titleView.getContentDescription());
    }
}
