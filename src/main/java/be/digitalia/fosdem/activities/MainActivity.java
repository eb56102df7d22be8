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
import app.widget.ContentDropHelper;

import be.digitalia.fosdem.R;

import com.google.android.material.navigation.NavigationView;

import di.hilt.activity.ActivityComponentManager;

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
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // The accessibility dismiss action closes the drawer unless it is locked open.
        ViewCompat.replaceAccessibilityAction(navigation, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_DISMISS,
                null, new InputContentHandler(0, new ContentDropHelper(drawerLayout)));
        navigation.setNavigationItemSelectedListener(item -> {
            showScreen(item.getItemId());
            drawerLayout.closeDrawer(navigation);
            return true;
        });
        if (savedInstanceState == null) showScreen(R.id.nav_schedule);
    }

    public void showScreen(int itemId) {
        Fragment screen;
        if (itemId == R.id.nav_speakers) screen = new PersonsFragment();
        else if (itemId == R.id.nav_map) screen = new MapFragment();
        else if (itemId == R.id.nav_import) screen = new ImportFragment();
        else screen = new ScheduleFragment();
        navigation.setCheckedItem(itemId);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, screen).commit();
    }
}
