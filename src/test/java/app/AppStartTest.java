package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import app.fragments.MapFragment;
import app.fragments.PersonsFragment;
import app.fragments.ScheduleFragment;

import be.digitalia.fosdem.FosdemApplication;
import be.digitalia.fosdem.R;
import be.digitalia.fosdem.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherStartsWithTheScheduleAndTheDrawerOpensEachScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(activity) instanceof ScheduleFragment);

        select(activity, R.id.nav_speakers);
        assertTrue(current(activity) instanceof PersonsFragment);
        activity.drawerLayout.openDrawer(activity.navigation, false);
        select(activity, R.id.nav_map);
        assertTrue(current(activity) instanceof PersonsFragment);
        // The screen switches once the drawer's closing slide ends.
        for (int frame = 0; frame < 100 && !(current(activity) instanceof MapFragment); frame++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            activity.drawerLayout.computeScroll();
        }
        assertTrue(current(activity) instanceof MapFragment);
        assertSame(C0.f_2.class, ((FosdemApplication) RuntimeEnvironment.getApplication()).d().getClass());
    }

    private static void select(MainActivity activity, int id) {
        MenuItem item = activity.navigation.getMenu().findItem(id);
        assertNotNull(item);
        activity.navigation.getMenu().performIdentifierAction(id, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }
}
