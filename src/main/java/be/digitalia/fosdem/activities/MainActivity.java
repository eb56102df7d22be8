/*
 * Builds the main screen: a toolbar tied to the drawer by a toggle, a navigation view whose
 * selected item picks the shown fragment, and a dismiss accessibility action on the drawer.
 * Selecting an item goes through showScreenAfterDrawerCloses. It waits for the drawer to finish
 * closing, through a cancellable continuation resumed by a drawer listener, then calls showScreen.
 * showScreen sets the checked item, the title and the content fragment together.
 */
package be.digitalia.fosdem.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.fragments.ImportFragment;
import app.fragments.MapFragment;
import app.fragments.PersonsFragment;
import app.fragments.ScheduleFragment;
import app.input.InputContentHandler;
import app.lifecycle.DetachListener;
import app.widget.ContentDropHelper;

import be.digitalia.fosdem.R;

import com.google.android.material.navigation.NavigationView;

import di.hilt.activity.ActivityComponentManager;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * The launcher: a drawer whose items open the schedule, the speakers, the map and the bookmarks
 * import.
 */
public final class MainActivity extends AppCompatActivity implements P1.b_2 {
    public final ActivityComponentManager componentManager = new ActivityComponentManager(this);
    public DrawerLayout drawerLayout;
    public NavigationView navigation;

    @Override
    public Object d() {
        return componentManager.d();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigation = findViewById(R.id.navigation);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        // The toggle must be a drawer listener to follow slides, and syncState matches its icon to
        // the drawer's current state.
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // The accessibility dismiss action closes the drawer unless it is locked open.
        ViewCompat.replaceAccessibilityAction(navigation, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_DISMISS,
                null, new InputContentHandler(0, new ContentDropHelper(drawerLayout)));
        navigation.setNavigationItemSelectedListener(item -> {
            showScreenAfterDrawerCloses(item.getItemId());
            // Returning true marks the item as handled.
            return true;
        });
        // Runs only on first creation: after recreation the fragment manager restores the shown
        // fragment, and onRestoreInstanceState restores the title.
        if (savedInstanceState == null) showScreen(R.id.nav_schedule);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The drawer has restored its checked item: the title follows it.
        setTitle(navigation.getCheckedItem().getTitle());
    }

    /**
     * Closes the drawer and waits until it is closed before switching screen; a drag of the drawer
     * cancels the switch.
     */
    public void showScreenAfterDrawerCloses(int itemId) {
        // When the drawer is already closed, no close event would come, so the screen switches at
        // once.
        if (!drawerLayout.isDrawerOpen(navigation)) {
            showScreen(itemId);
            return;
        }
        Continuation<Object> then = new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                // A failure result means the wait was cancelled, so the screen stays as it was;
                // any other result switches to the chosen item.
                if (!(result instanceof Result.Failure)) showScreen(itemId);
            }
        };
        CancellableContinuationImpl<Object> closed = new CancellableContinuationImpl<>(then, 1);
        closed.initCancellability();
        // The listener is added before closeDrawer so that the close event cannot be missed.
        drawerLayout.addDrawerListener(new DetachListener(closed, drawerLayout));
        drawerLayout.closeDrawer(navigation);
        // Suspends the wait, so that the drawer's close or drag resumes it.
        closed.getResult();
    }

    public void showScreen(int itemId) {
        Fragment screen;
        // Any id not matched here, including the schedule item, gives the schedule. For example,
        // nav_map creates a MapFragment and sets the title to the map item's title.
        if (itemId == R.id.nav_speakers) screen = new PersonsFragment();
        else if (itemId == R.id.nav_map) screen = new MapFragment();
        else if (itemId == R.id.nav_import) screen = new ImportFragment();
        else screen = new ScheduleFragment();
        navigation.setCheckedItem(itemId);
        setTitle(navigation.getMenu().findItem(itemId).getTitle());
        // replace removes whatever fragment is in the content container, so only one screen shows
        // at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, screen).commit();
    }
}
