package app.toolbar;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.model.Session;
import app.notifications.CompatUtils;

import json.ApiClient;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Opens an event's feedback page, and sets up the toolbar of a room's image.
 */
public final class FeedbackLauncher {
    private FeedbackLauncher() {
    }

    /** Opens the feedback URL of the session; nothing happens when no app can open it. */
    public static void open(Context context, Session session, String url) {
        try {
            // With no app for the URL startActivity throws; the catch makes that a no-op.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Titles the toolbar with the room and, while the fragment is started, shows the room's live
     * status as its subtitle; an unknown status blanks it.
     */
    public static void setupToolbar(ApiClient api, Fragment fragment, Toolbar toolbar, String roomName) {
        toolbar.setTitle(roomName);
        // Collection follows the fragment's started state, so no subtitle updates arrive while it
        // is stopped.
        CompatUtils.launchWhenStarted(fragment, (scope, continuation) -> api.getUpdates().collect((statuses, c) -> {
            Object status = ((java.util.Map<?, ?>) statuses).get(roomName);
            // A room missing from the map clears the subtitle; a status shows lower-cased, e.g.
            // ABC as "abc".
            toolbar.setSubtitle(status == null ? null : status.toString().toLowerCase(java.util.Locale.ROOT));
            return Unit.INSTANCE;
        }, (Continuation) continuation));
    }
}
