/*
 * Holds the application and retained components, and fills a fragment's injected fields from the
 * application component's singletons. The application component's getters are synchronized and
 * keep the instance they create, so every fragment receives the same client, settings and
 * repository.
 */
package di.hilt.activity;

import dagger.hilt.internal.GeneratedComponent;

import app.fragments.EventDetailsFragment;
import app.fragments.ExternalBookmarksFragment;
import app.fragments.PersonsFragmentComponent;
import app.fragments.RoomImageDialogFragment;
import app.fragments.ScheduleFragment;

/**
 * The fragment component: the application component (a) and the retained component (c); it fills
 * the injected fields of the fragments.
 */
public final class FragmentComponent implements GeneratedComponent, PersonsFragmentComponent {
    public final AppComponent a;
    public final RetainedComponent c;

    public FragmentComponent(AppComponent a, RetainedComponent c) {
        this.a = a;
        this.c = c;
    }

    /**
     * Chooses by the fragment's runtime type; the first matching branch wins, and a fragment of
     * any other type is left untouched. A ScheduleFragment gets the client, the settings and the
     * repository. The other two detail fragments get the client and the settings, and the room
     * image dialog gets only the client.
     */
    public void inject(Object fragment) {
        if (fragment instanceof ExternalBookmarksFragment) {
            ((ExternalBookmarksFragment) fragment).api = a.api();
            ((ExternalBookmarksFragment) fragment).adapter = a.settings();
        } else if (fragment instanceof EventDetailsFragment) {
            ((EventDetailsFragment) fragment).api = a.api();
            ((EventDetailsFragment) fragment).userSettingsProvider = a.settings();
        } else if (fragment instanceof ScheduleFragment) {
            ((ScheduleFragment) fragment).api = a.api();
            ((ScheduleFragment) fragment).settings = a.settings();
            ((ScheduleFragment) fragment).repository = a.repository();
        } else if (fragment instanceof RoomImageDialogFragment) {
            ((RoomImageDialogFragment) fragment).api = a.api();
        }
    }
}
