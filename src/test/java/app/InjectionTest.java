/*
 * Robolectric tests of the dependency-injection glue. Each test builds MainActivity through its
 * lifecycle and attaches fragments, then uses assertSame to check that activities and fragments
 * get the very objects the app component hands out. The second test drives a recreate and then a
 * destroy through one ActivityController: the retained component must outlive the recreate and be
 * cleared once the activity is destroyed. The last test checks that a PersonsFragment stays tied
 * to the first activity it is attached to.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.fragments.ExternalBookmarksFragment;
import app.fragments.PersonsFragment;

import be.digitalia.fosdem.R;
import be.digitalia.fosdem.activities.MainActivity;

import di.hilt.activity.ActivityComponent;
import di.hilt.activity.AppComponent;
import di.hilt.activity.FragmentComponent;
import di.hilt.activity.RetainedComponent;
import di.hilt.activity.ActivityViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InjectionTest {
    @Test
    public void fragmentsGetTheComponentsAndFieldsTheGlueBuilds() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExternalBookmarksFragment bookmarks = new ExternalBookmarksFragment();
        Bundle arguments = new Bundle();
        // Arguments are set before the transaction, so they are already present when commitNow
        // attaches the fragment.
        arguments.putLongArray("bookmarks", new long[0]);
        bookmarks.setArguments(arguments);
        PersonsFragment persons = new PersonsFragment();
        // The bookmarks fragment is added without a container, under tag "b", while persons goes
        // into R.id.content. commitNow runs the transaction at once, so the injected fields are
        // filled before the assertions below.
        activity.getSupportFragmentManager().beginTransaction().add(bookmarks, "b").add(R.id.content, persons).commitNow();

        AppComponent app = TestSupport.component();
        assertSame(app.api(), bookmarks.api);
        assertSame(app.settings(), bookmarks.adapter);
        FragmentComponent fragmentComponent = (FragmentComponent) persons.generatedComponent();
        ActivityComponent activityComponent = (ActivityComponent) activity.d();
        assertSame(app, fragmentComponent.a);
        assertSame(activityComponent.c, fragmentComponent.c);
        // A second call returns the same instance, so generatedComponent keeps its component
        // rather than building a new one.
        assertSame(fragmentComponent, persons.generatedComponent());
        // The fragment's context is an InflaterContextWrapper from the di package, not the bare
        // activity.
        assertTrue(persons.getContext() instanceof di.hilt.activity.InflaterContextWrapper);
    }

    @Test
    public void recreatedActivityKeepsItsRetainedComponentUntilFinished() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RetainedComponent retained = ((ActivityComponent) controller.get().d()).c;
        // recreate tears down and rebuilds the activity, as on a configuration change. The
        // component read afterwards must be the same instance, while an activity built separately
        // gets a different one.
        controller.recreate();
        MainActivity recreated = controller.get();
        assertSame(retained, ((ActivityComponent) recreated.d()).c);
        assertNotSame(retained, ((ActivityComponent) Robolectric.buildActivity(MainActivity.class).setup().get().d()).c);

        // The ViewModel from the recreated activity must hold that same retained component as its
        // componentFactory.
        ActivityViewModel model = new ViewModelProvider(recreated).get(ActivityViewModel.class);
        assertEquals(retained, model.componentFactory);
        boolean[] cleared = {false};
        // The one-element array lets the lambda record the call, because captured locals must be
        // effectively final.
        retained.c.get().addOnClearedListener(() -> cleared[0] = true);
        // A full pause, stop and destroy, unlike the recreate above, must fire the cleared
        // listener.
        controller.pause().stop().destroy();
        assertTrue(cleared[0]);
    }

    @Test
    public void personsFragmentRefusesASecondActivity() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        PersonsFragment persons = new PersonsFragment();
        first.getSupportFragmentManager().beginTransaction().add(R.id.content, persons).commitNow();
        // The first direct attach is to the activity already hosting the fragment. A second attach
        // to a different activity must throw IllegalStateException.
        persons.onAttachActivity(first);
        assertThrows(IllegalStateException.class, () -> persons.onAttachActivity(second));
    }
}
