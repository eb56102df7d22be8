/*
 * Robolectric tour that serves the bundled schedule and room-status resources from a local server
 * and refreshes the schedule. It then walks through the schedule list, one event's details, a room
 * image dialog, three drawer screens and the external-bookmarks screen. After each screen loads,
 * it draws a window's decor view into a bitmap and writes it as a numbered PNG under
 * target/screenshots. Waiting is done by await, which alternates idling the main looper with short
 * sleeps so that work on other threads can finish and post back.
 */
package app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.fragments.ExternalBookmarksFragment;
import app.fragments.ScheduleFragment;

import be.digitalia.fosdem.R;
import be.digitalia.fosdem.activities.EventDetailsActivity;
import be.digitalia.fosdem.activities.MainActivity;
import be.digitalia.fosdem.activities.RoomImageDialogActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/**
 * The start command: runs the app against the stand-in server, opens each screen a user can reach
 * and writes a screenshot of each to target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTour {
    @Test
    public void tour() throws Exception {
        // Both resources are read as UTF-8 text from the test classpath before the server starts.
        try (StandInServer server = new StandInServer(resource("/schedule.xml"), resource("/roomstatus.json"))) {
            RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                    .putString(json.ApiClient.KEY_SERVER_URL, server.url()).commit();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ScheduleFragment schedule = (ScheduleFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
            // The refresh downloads from the URL just stored, and the wait below needs the list to
            // hold at least one item.
            schedule.refresh();
            RecyclerView list = main.findViewById(R.id.list);
            await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
            screenshot(main, "1-schedule");

            // Under Robolectric, tapping the first row only records the details intent, so the
            // details activity is then built from that intent by hand.
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent details = Shadows.shadowOf(main).getNextStartedActivity();
            EventDetailsActivity detailsActivity = Robolectric.buildActivity(EventDetailsActivity.class, details).setup().get();
            await(() -> detailsActivity.findViewById(R.id.title) != null);
            screenshot(detailsActivity, "2-event-details");

            // The room dialog is started directly with a room name. It is drawn from the dialog's
            // own window, since that window is separate from the activity's decor view.
            Intent room = new Intent(detailsActivity, RoomImageDialogActivity.class).putExtra(RoomImageDialogActivity.EXTRA_ROOM_NAME, "H.1");
            Robolectric.buildActivity(RoomImageDialogActivity.class, room).setup();
            await(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            save(dialog.getWindow().getDecorView(), "3-room-image");

            showScreen(main, R.id.nav_speakers, "4-speakers");
            showScreen(main, R.id.nav_map, "5-map");
            showScreen(main, R.id.nav_import, "6-import");

            ExternalBookmarksFragment bookmarks = new ExternalBookmarksFragment();
            Bundle arguments = new Bundle();
            // At least one of these ids must match an event in the loaded schedule, or the
            // item-count wait below never passes.
            arguments.putLongArray("bookmarks", new long[]{101, 201});
            bookmarks.setArguments(arguments);
            main.getSupportFragmentManager().beginTransaction().replace(R.id.content, bookmarks).commit();
            await(() -> main.findViewById(R.id.list) != null
                    && ((RecyclerView) main.findViewById(R.id.list)).getAdapter().getItemCount() > 0);
            screenshot(main, "7-external-bookmarks");
        }
    }

    private static void showScreen(MainActivity main, int item, String name) throws Exception {
        main.navigation.getMenu().performIdentifierAction(item, 0);
        // A condition that is always true still makes await idle six times and sleep five times,
        // about 125 ms, so the new screen can settle.
        await(() -> true);
        screenshot(main, name);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 25 ms each, about 5 s in all. A true condition counts only from the
        // sixth round (i > 4), so no wait returns sooner.
        for (int i = 0; i < 200; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean() && i > 4) return;
            Thread.sleep(25);
        }
        // Reached only when the condition never held after the first five rounds.
        throw new AssertionError("The screen did not load");
    }

    private static void screenshot(Activity activity, String name) throws IOException {
        save(activity.getWindow().getDecorView(), name);
    }

    private static void save(View root, String name) throws IOException {
        // A view not yet laid out has zero size, and createBitmap rejects a zero side, so each
        // side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        // The result of mkdirs is ignored. If the directory cannot be made, opening the output
        // file below throws.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Reads the whole resource as UTF-8. An unknown name gives a null stream, so readAllBytes then
     * throws NullPointerException.
     */
    static String resource(String name) throws IOException {
        try (InputStream in = AppTour.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
