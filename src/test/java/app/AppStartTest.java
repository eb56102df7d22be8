/*
 * Robolectric test of the app's start-up path. It checks that the schedule screen shows first, and
 * that a refresh from a server sending a broken schedule ends with a toast, no progress state and
 * a hidden progress bar. It checks that drawer picks swap the content fragment, and that a pick
 * made while the drawer is open takes effect only after the drawer's close slide. It also checks
 * that a recreated activity takes its title from the checked drawer item, and that the
 * application's component has exactly the AppComponent class.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import app.fragments.MapFragment;
import app.fragments.PersonsFragment;
import app.fragments.ScheduleFragment;

import be.digitalia.fosdem.FosdemApplication;
import be.digitalia.fosdem.R;
import be.digitalia.fosdem.activities.MainActivity;

import di.hilt.activity.AppComponent;

import json.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherStartsWithTheScheduleAndTheDrawerOpensEachScreen() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Runs the pending main-looper tasks so the first fragment transaction has committed
        // before the content is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(activity) instanceof ScheduleFragment);
        // A refresh that fails after part of the file was read hides the progress bar again.
        try (StandInServer server = new StandInServer("<schedule><<" + " ".repeat(200_000), "[]")) {
            // Points the API client at the local server. commit writes synchronously, so the
            // refresh below sees the URL.
            activity.getSharedPreferences("settings", 0).edit().putString(ApiClient.KEY_SERVER_URL, server.url()).commit();
            ((ScheduleFragment) current(activity)).refresh();
            // The toast is what marks the end of the failed refresh.
            TestSupport.await(() -> ShadowToast.getLatestToast() != null);
        }
        // A null state means no download is reported as running after the failure.
        assertNull(TestSupport.component().api().state.getValue());
        assertEquals(View.GONE, activity.findViewById(R.id.download_progress).getVisibility());

        select(activity, R.id.nav_speakers);
        assertTrue(current(activity) instanceof PersonsFragment);
        // With the drawer open, picking an item does not replace the fragment at once, as the next
        // assertion checks.
        activity.drawerLayout.openDrawer(activity.navigation, false);
        select(activity, R.id.nav_map);
        assertTrue(current(activity) instanceof PersonsFragment);
        // The screen switches once the drawer's closing slide ends.
        for (int frame = 0; frame < 100 && !(current(activity) instanceof MapFragment); frame++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            activity.drawerLayout.computeScroll();
        }
        assertTrue(current(activity) instanceof MapFragment);
        // After a recreate the title is that of the checked drawer item.
        controller.recreate();
        assertEquals(controller.get().getString(R.string.map), controller.get().getSupportActionBar().getTitle().toString());
        // The assertion needs the exact class, so a subclass of AppComponent would fail it.
        assertSame(AppComponent.class, ((FosdemApplication) RuntimeEnvironment.getApplication()).d().getClass());
    }

    /**
     * Asserts that the item exists, so a wrong id fails here with a clear error, then fires it
     * through the menu the way a tap would, and idles the looper so the resulting transaction
     * runs.
     */
    private static void select(MainActivity activity, int id) {
        MenuItem item = activity.navigation.getMenu().findItem(id);
        assertNotNull(item);
        activity.navigation.getMenu().performIdentifierAction(id, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The fragment in the content container is the screen currently shown.
     */
    private static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }
}
