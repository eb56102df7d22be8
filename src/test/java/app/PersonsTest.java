/*
 * Robolectric tests of the speakers list. PersonsFragment is placed into MainActivity's content
 * container, and each test then waits for the list or the empty text, because loading completes
 * asynchronously. One test inserts persons through the schedule DAO and checks their order
 * ignoring case; the other checks the no-data state of an empty database.
 */
package app;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dao.Tables;
import app.fragments.PersonsFragment;

import be.digitalia.fosdem.R;
import be.digitalia.fosdem.activities.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonsTest {
    /**
     * Only id and name are set; the other fields keep their defaults.
     */
    private static Tables.PersonRow person(long id, String name) {
        Tables.PersonRow row = new Tables.PersonRow();
        row.id = id;
        row.name = name;
        return row;
    }

    private static View show(MainActivity activity) {
        // replace swaps out whatever fragment is in R.id.content, and commitNow creates its view
        // at once, so requireView does not throw.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content, new PersonsFragment()).commitNow();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content).requireView();
    }

    @Test
    public void speakersAreListedByNameIgnoringCase() {
        // Rows are inserted before the activity starts, so the first load already sees them.
        TestSupport.io(() -> {
            TestSupport.component().database().getScheduleDao().insertPersons(
                    Arrays.asList(person(1, "carol"), person(2, "Bob"), person(3, "alice")));
            return null;
        });
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = show(activity);
        RecyclerView list = root.findViewById(R.id.list);
        // Both the adapter count and the laid-out child count are awaited, because the names are
        // read from child views.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
        // A case-sensitive sort would put "Bob" first; ignoring case gives alice, Bob, carol.
        assertEquals(Arrays.asList("alice", "Bob", "carol"), names);
        // Once the list is loaded, the progress and empty views are both hidden.
        assertEquals(View.GONE, root.findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, root.findViewById(android.R.id.empty).getVisibility());
    }

    @Test
    public void emptyDatabaseShowsTheNoDataTextOnceLoaded() {
        View root = show(Robolectric.buildActivity(MainActivity.class).setup().get());
        TextView empty = root.findViewById(android.R.id.empty);
        // The empty text only becomes visible after the load completes.
        TestSupport.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(root.getContext().getString(R.string.no_data), empty.getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.progress).getVisibility());
    }
}
