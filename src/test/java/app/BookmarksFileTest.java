/*
 * Robolectric tests of the bookmarks file. The first test checks the header writer's line format.
 * The import test inserts two sessions and writes a file with two event headers and one other
 * header. It then feeds the import screen's InputContentHandler a cancelled pick and then the
 * file's URI, and follows the result into the bookmarks screen and its add-all action. The last
 * test checks that ids with no matching session give the empty text and no add-all item.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.fragments.ExternalBookmarksFragment;
import app.fragments.ImportFragment;
import app.input.InputContentHandler;
import app.schedule.EventViewHolder;

import be.digitalia.fosdem.R;
import be.digitalia.fosdem.activities.MainActivity;

import java.io.File;
import java.util.Arrays;

import net.selrelio.HeaderWriter;

import okio.Buffer;
import okio.Okio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BookmarksFileTest {
    @Test
    public void headerWriterFoldsLineBreaksAndSkipsNullValues() throws Exception {
        Buffer buffer = new Buffer();
        HeaderWriter writer = new HeaderWriter(buffer);
        writer.writeHeader("event", "101");
        writer.writeHeader("title", null);
        writer.writeHeader("note", "a\r\n\nb\nc");
        // Every line ends with CRLF, and the null title writes nothing. Each line break inside a
        // value, CRLF or LF, becomes CRLF plus a space, and the break pair between a and b folds
        // into a single break.
        assertEquals("event:101\r\nnote:a\r\n b\r\n c\r\n", buffer.readUtf8());
    }

    @Test
    public void importedFileOpensItsEventsAndAddAllBookmarksThem() throws Exception {
        TestSupport.io(() -> {
            // Sessions 101 and 201 must exist for the imported ids to list any rows.
            TestSupport.component().database().getScheduleDao().insertSessions(Arrays.asList(
                    RemindersTest.session(101, "One", java.time.Instant.parse("2030-01-01T10:00:00Z")),
                    RemindersTest.session(201, "Two", java.time.Instant.parse("2030-01-02T10:00:00Z"))));
            return null;
        });
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bookmarks.txt");
        try (HeaderWriter writer = new HeaderWriter(Okio.buffer(Okio.sink(file)))) {
            writer.writeHeader("event", "101");
            // This title header, with a line break in its value, sits between the two event
            // headers. Only event headers become the ids 101 and 201 asserted below.
            writer.writeHeader("title", "Not\nan event");
            writer.writeHeader("event", "201");
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImportFragment importFragment = new ImportFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content, importFragment).commitNow();
        InputContentHandler picked = new InputContentHandler(1, importFragment);
        // A null result is what a cancelled content pick delivers, and the import screen must stay
        // current after it.
        picked.onActivityResult(null);
        TestSupport.await(() -> true);
        assertSame(importFragment, current(activity));

        // A file URI serves as the picked content, and the handler then moves to the bookmarks
        // screen with the ids it read.
        picked.onActivityResult(Uri.fromFile(file));
        TestSupport.await(() -> current(activity) instanceof ExternalBookmarksFragment);
        ExternalBookmarksFragment bookmarks = (ExternalBookmarksFragment) current(activity);
        assertArrayEquals(new long[]{101, 201}, bookmarks.requireArguments().getLongArray("bookmarks"));
        RecyclerView list = bookmarks.requireView().findViewById(R.id.list);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2);

        // clickMenuItem reports whether the item was found and handled, so this wait also covers
        // the menu being built after the list loads.
        TestSupport.await(() -> Shadows.shadowOf(activity).clickMenuItem(R.id.add_all));
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog is what stores the bookmarks. The count is read through
        // TestSupport.io on each round until it reaches 2.
        TestSupport.await(() -> TestSupport.io(() -> TestSupport.component().database().getScheduleDao().getBookmarkedSessions().size()) == 2);
        // The listed rows show the bookmark mark at once.
        TestSupport.await(() -> marked(list, 0) && marked(list, 1));
    }

    /**
     * A row counts as marked when its title has an end compound drawable. Index 2 of the relative
     * drawables is the end one.
     */
    private static boolean marked(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A row that is not bound yet has no holder. It reads as unmarked, so the wait keeps
        // going.
        return holder != null && ((EventViewHolder) holder).titleView.getCompoundDrawablesRelative()[2] != null;
    }

    @Test
    public void unknownIdsShowTheEmptyTextAndNoAddAll() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExternalBookmarksFragment bookmarks = new ExternalBookmarksFragment();
        Bundle arguments = new Bundle();
        // No session is inserted in this test, so id 999 matches none.
        arguments.putLongArray("bookmarks", new long[]{999});
        bookmarks.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content, bookmarks).commitNow();
        TextView empty = bookmarks.requireView().findViewById(android.R.id.empty);
        TestSupport.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.no_bookmark), empty.getText().toString());
        // The add-all item is looked up on the toolbar's menu, and null means it was never added.
        assertNull(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.add_all));
    }

    private static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }
}
