/*
 * Robolectric tests of the event details screen and its menu, the map screen's menu and the room
 * image dialog. openEvent inserts one session with a room, URL, two speakers, an HTML abstract and
 * one link. It then starts the details activity for that session's id and waits until the link row
 * shows. The live-status tests serve a JSON room-status array from a local server. They move the
 * main looper's clock forward to check when the status is fetched again and how the screen follows
 * it.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.collectors.EventDetailsUpdater;
import app.dao.Tables;
import app.data.EventLinksDaoDeferred;
import app.fragments.EventDetailsFragment;
import app.fragments.MapFragment;
import app.fragments.RoomImageDialogFragment;
import app.model.Session;
import app.prefs.shared.PrefsStore;

import be.digitalia.fosdem.R;
import be.digitalia.fosdem.activities.EventDetailsActivity;
import be.digitalia.fosdem.activities.MainActivity;
import be.digitalia.fosdem.activities.RoomImageDialogActivity;

import java.time.Duration;
import java.time.Instant;
import java.util.Collections;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;

import model.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EventScreensTest {
    /**
     * Builds a one-room status array for H.1. As the Status entries are ordered OPEN, FULL, status
     * 1 shows as full and 0 as open in the assertions below.
     */
    private static String roomStatus(int status) {
        return "[{\"room\": \"H.1\", \"status\": " + status + "}]";
    }

    /**
     * Advances the main looper's clock and runs the tasks that fall due, so a fetch interval can
     * pass without real waiting.
     */
    private static void idleFor(Duration time) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private static ActivityController<EventDetailsActivity> openEvent() {
        // Id 5 matches both the link's eventId and the intent extra below.
        Session session = RemindersTest.session(5, "Kernel talk", Instant.parse("2030-02-02T09:00:00Z"));
        session.roomName = "H.1";
        session.url = "https://talks.invalid/5";
        session.persons = "Ada, Bob";
        // The abstract is HTML, and the calendar test expects its text without tags.
        session.abstractText = "<p>About <b>kernels</b></p>";
        Tables.LinkRow link = new Tables.LinkRow();
        link.eventId = 5;
        link.url = "https://slides.invalid/5";
        link.title = "Slides";
        TestSupport.io(() -> {
            TestSupport.component().database().getScheduleDao().insertSessions(Collections.singletonList(session));
            TestSupport.component().database().getScheduleDao().insertLinks(Collections.singletonList(link));
            return null;
        });
        Intent intent = new Intent().putExtra(EventDetailsActivity.EXTRA_EVENT_ID, 5L);
        ActivityController<EventDetailsActivity> controller = Robolectric.buildActivity(EventDetailsActivity.class, intent).setup();
        EventDetailsActivity activity = controller.get();
        // Waiting for exactly one link child means both the session and its links are bound before
        // any assertion.
        TestSupport.await(() -> activity.findViewById(R.id.links) != null
                && ((android.view.ViewGroup) activity.findViewById(R.id.links)).getChildCount() == 1);
        return controller;
    }

    @Test
    public void eventDetailsShowTheEventItsLinksAndItsZonedTime() throws Exception {
        ActivityController<EventDetailsActivity> controller = openEvent();
        EventDetailsActivity activity = controller.get();
        assertEquals("Kernel talk", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Ada, Bob", ((TextView) activity.findViewById(R.id.persons)).getText().toString());
        assertEquals("Slides", ((TextView) ((android.view.ViewGroup) activity.findViewById(R.id.links)).getChildAt(0)).getText().toString());
        TextView time = activity.findViewById(R.id.time);
        // A 09:00 UTC start first shows as 10:00.
        assertTrue(time.getText().toString().startsWith("10:00"));
        java.util.TimeZone previous = java.util.TimeZone.getDefault();
        // The default zone is replaced for this block only and restored in finally, so later code
        // sees the original zone.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            // The broadcast announces the zone change, and the setting makes the time follow the
            // device zone. 09:00 UTC is 18:00 in Tokyo, which the wait expects to read as 6:00.
            activity.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
            TestSupport.component().settings().getPreferences().edit().putBoolean(PrefsStore.KEY_TIME_ZONE, true).commit();
            TestSupport.await(() -> time.getText().toString().startsWith("6:00"));
        } finally {
            java.util.TimeZone.setDefault(previous);
        }

        EventDetailsFragment fragment = (EventDetailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // The updater is driven by hand with a map saying H.1 is FULL, so no network fetch is
        // involved, and its view holder is built over the fragment's view.
        EventLinksDaoDeferred holder = new EventLinksDaoDeferred(fragment.requireView());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                new EventDetailsUpdater(fragment, holder, "H.1", 4).emit(Collections.singletonMap("H.1", Status.FULL), c));
        // FULL is shown as the lowercase word full.
        assertEquals("full", holder.roomStatusView.getText().toString());
    }

    @Test
    public void liveRoomStatusIsFetchedOncePerIntervalAcrossVisits() throws Exception {
        try (StandInServer server = TestSupport.liveStatuses(roomStatus(1))) {
            ActivityController<EventDetailsActivity> controller = openEvent();
            TextView status = controller.get().findViewById(R.id.room_status);
            TestSupport.await(() -> "full".equals(status.getText().toString()));
            // The screen is left while it shows full. The server then switches to open, and 30 s
            // of clock time pass while away.
            controller.pause().stop();
            TestSupport.await(() -> true);
            server.roomStatuses = roomStatus(0);
            idleFor(Duration.ofSeconds(30));
            // Back within the interval: the fetched status stays, and no fetch comes before it ends.
            controller.start().resume();
            // The real sleep gives any fetch started on another thread time to land, so a fetch
            // made too early would show open at the next assertion.
            Thread.sleep(300);
            TestSupport.await(() -> true);
            assertEquals("full", status.getText().toString());
            // A further 90 s, 120 s in all, takes the clock past the interval, which these checks
            // place between 30 s and 120 s, so the next fetch brings open.
            idleFor(Duration.ofSeconds(90));
            TestSupport.await(() -> "open".equals(status.getText().toString()));
        }
    }

    @Test
    public void eventMenuSharesAndAddsToTheCalendar() {
        EventDetailsActivity activity = openEvent().get();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // The share item carries a chooser intent, and the share intent itself is in its
        // EXTRA_INTENT extra.
        Intent chooser = menu.findItem(R.id.share).getIntent();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, the URL and a hashtag, separated by single spaces.
        assertEquals("Kernel talk https://talks.invalid/5 #DEVCONF", share.getStringExtra(Intent.EXTRA_TEXT));
        // Feedback submission must be hidden for this session.
        assertFalse(menu.findItem(R.id.submit_feedback).isVisible());

        // Adding to the agenda starts an ACTION_EDIT intent. Its extras hold the location with a
        // venue prefix, a description of the speakers plus the abstract without tags, and
        // beginTime in epoch milliseconds.
        Shadows.shadowOf(activity).clickMenuItem(R.id.add_to_agenda);
        Intent agenda = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, agenda.getAction());
        assertEquals("ULB - H.1", agenda.getStringExtra("eventLocation"));
        assertEquals("Speakers: Ada, Bob\n\nAbout kernels", agenda.getStringExtra("description"));
        assertEquals(Instant.parse("2030-02-02T09:00:00Z").toEpochMilli(), agenda.getLongExtra("beginTime", 0));
    }

    @Test
    public void mapMenuOpensDirectionsAndTheNavigationTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // showScreen replaces the content, and the wait lets that transaction run.
        activity.showScreen(R.id.nav_map);
        TestSupport.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof MapFragment);
        // clickMenuItem returns true only when the item is handled, so the directions item must
        // exist on the map screen.
        assertTrue(Shadows.shadowOf(activity).clickMenuItem(R.id.directions));
        Intent directions = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // Only the URL prefix of the directions intent is checked, not the destination address.
        assertTrue(directions.getDataString().startsWith("https://maps.google.com/maps?f=d&daddr="));

        // The navigation item opens a custom tab whose extras ask for a visible title and set the
        // toolbar colour to the light primary colour.
        assertTrue(Shadows.shadowOf(activity).clickMenuItem(R.id.navigation));
        Intent tab = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(1, tab.getIntExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 0));
        assertEquals(activity.getColor(R.color.light_color_primary), tab.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0));
    }

    @Test
    public void roomImageShowsInvertedInNightModeOnlyAndAPlaceholderWithoutImage() throws Exception {
        // The server is not in a try-with-resources block. It is closed by hand once the
        // live-status part is done, before the placeholder checks.
        StandInServer server = TestSupport.liveStatuses(roomStatus(1));
        Intent intent = new Intent().putExtra(RoomImageDialogActivity.EXTRA_ROOM_NAME, "H.1");
        ActivityController<RoomImageDialogActivity> controller = Robolectric.buildActivity(RoomImageDialogActivity.class, intent).setup();
        RoomImageDialogActivity activity = controller.get();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ImageView image = content.findViewById(R.id.room_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        // Outside night mode, the image has no colour filter.
        assertNull(image.getColorFilter());
        assertEquals(View.GONE, content.findViewById(R.id.room_image_placeholder).getVisibility());
        Toolbar toolbar = content.findViewById(R.id.toolbar);
        assertEquals("H.1", toolbar.getTitle().toString());
        // The subtitle follows the room's live status while the dialog shows.
        TestSupport.await(() -> "full".equals(String.valueOf(toolbar.getSubtitle())));
        // After the switch, two minutes of clock time bring a fetch that turns the subtitle to
        // open.
        server.roomStatuses = roomStatus(0);
        idleFor(Duration.ofMinutes(2));
        TestSupport.await(() -> "open".equals(String.valueOf(toolbar.getSubtitle())));
        server.close();

        RoomImageDialogFragment noImage = new RoomImageDialogFragment();
        Bundle arguments = new Bundle();
        // K.1 has no image, so the dialog shows the placeholder and hides the image view.
        arguments.putString("roomName", "K.1");
        noImage.setArguments(arguments);
        noImage.show(activity.getSupportFragmentManager(), "k");
        TestSupport.await(() -> noImage.getDialog() != null);
        View placeholder = noImage.getDialog().getWindow().getDecorView();
        assertEquals(View.VISIBLE, placeholder.findViewById(R.id.room_image_placeholder).getVisibility());
        assertEquals(View.GONE, placeholder.findViewById(R.id.room_image).getVisibility());

        // The first activity is torn down before the night qualifier is added, so the new dialog
        // is built in the night configuration.
        controller.pause().stop().destroy();
        RuntimeEnvironment.setQualifiers("+night");
        Robolectric.buildActivity(RoomImageDialogActivity.class, intent).setup();
        // In night mode, the image view must carry a colour filter.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.room_image)).getColorFilter() != null);
    }
}
