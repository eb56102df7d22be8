package C0;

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
public final class d_2 implements GeneratedComponent, PersonsFragmentComponent {
    public final f_2 a;
    public final c_2 c;

    public d_2(f_2 a, c_2 c) {
        this.a = a;
        this.c = c;
    }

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
