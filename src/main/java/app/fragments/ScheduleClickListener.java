/*
 * A click callback, written as a Kotlin one-argument function, that starts EventDetailsActivity
 * for the tapped session and passes the session's id as the event-id extra.
 */
package app.fragments;

import android.content.Context;
import android.content.Intent;

import app.model.Session;

import be.digitalia.fosdem.activities.EventDetailsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Opens the details of the tapped session.
 */
public final class ScheduleClickListener implements Function1<Object, Unit> {
    public final Context context;

    public ScheduleClickListener(Context context) {
        this.context = context;
    }

    @Override
    public Unit invoke(Object session) {
        // The argument must be a Session; any other type fails the cast.
        context.startActivity(new Intent(context, EventDetailsActivity.class)
                .putExtra(EventDetailsActivity.EXTRA_EVENT_ID, ((Session) session).id));
        return Unit.INSTANCE;
    }
}
