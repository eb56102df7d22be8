/*
 * Keeps one exact alarm per bookmarked session while the reminders preference is on, and posts a
 * high-priority notification when an alarm fires. Each alarm is a broadcast PendingIntent to
 * AlarmReceiver whose data is "event:<id>", so the id alone finds the alarm again for cancelling.
 * The start time travels as an extra, which loadTime matches back to sessions. loadList,
 * loadRange, loadFlag and loadDuration take the shared mutex and release it on every exit path.
 * Each suspend method keeps its progress in its own frame object and returns either its value or
 * the suspended marker.
 */
package app.notifications;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.dao.AppDatabase;
import app.model.Session;
import app.prefs.shared.PrefsStore;
import app.providers.LazyProvider;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

/**
 * Event reminders: an exact alarm at the start of each bookmarked session while reminders are on,
 * and a notification on the "event_alarms" channel when one fires. Its suspend methods are written
 * in continuation-passing form; alarms are changed while holding the mutex.
 */
public final class Repository implements CallbackRepository {
    /**
     * Preference key of the reminders switch. loadFlag writes it and remindersEnabled reads it; an
     * absent value means off.
     */
    public static final String KEY_REMINDERS = "reminders";
    public static final String CHANNEL_ID = "event_alarms";
    /**
     * Extra of the alarm intent that holds the session's start in epoch milliseconds;
     * AlarmReceiver reads it back and loadTime matches sessions against it.
     */
    public static final String EXTRA_TIME = "time";

    public final Context context;
    public final AppDatabase database;
    public final PrefsStore settings;
    /**
     * Created unlocked. A kotlinx Mutex is not reentrant, so a holder that locked it again would
     * wait forever; reset calls loadDuration without holding it.
     */
    public final Mutex mutex = MutexKt.Mutex(false);

    public Repository(Context context, AppDatabase database, PrefsStore settings) {
        this.context = context;
        this.database = database;
        this.settings = settings;
    }

    /**
     * The marker a suspend call returns when it will finish later by resuming the continuation it
     * was given; each method passes it up unchanged to its own caller.
     */
    static Object suspended() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    boolean remindersEnabled() {
        return settings.getPreferences().getBoolean(KEY_REMINDERS, false);
    }

    AlarmManager alarmManager() {
        return (AlarmManager) new LazyProvider(9, this).invoke();
    }

    /**
     * Every session uses request code 0, so alarms are told apart by the data URI. PendingIntent
     * matching compares action, data and component but not extras, so "event:7" and "event:8" give
     * two separate alarms.
     */
    PendingIntent alarmIntent(Session session) {
        Intent intent = new Intent(context, AlarmReceiver.class)
                .setData(android.net.Uri.parse("event:" + session.id))
                .putExtra(EXTRA_TIME, session.startTime.toEpochMilli());
        // FLAG_UPDATE_CURRENT replaces the extras of an existing match, so scheduling a session
        // again carries its current start time. FLAG_IMMUTABLE stops the receiving side from
        // changing the intent.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    void schedule(Session session) {
        // Sessions with no start, or with a start before now, get no alarm: a start 5 minutes ago
        // returns here, while a start 5 minutes ahead gets an alarm.
        if (session.startTime == null || session.startTime.toEpochMilli() < System.currentTimeMillis()) return;
        // RTC_WAKEUP fires at wall-clock time and wakes the device, and the AllowWhileIdle form
        // fires in Doze too. A new alarm for a matching PendingIntent replaces the old one.
        alarmManager().setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, session.startTime.toEpochMilli(), alarmIntent(session));
    }

    void cancel(long id) {
        // Only the id matters for cancelling, because the id alone forms the data URI. The EPOCH
        // start is set because alarmIntent reads startTime, and extras are ignored when matching.
        Session session = new Session();
        session.id = id;
        session.startTime = java.time.Instant.EPOCH;
        alarmManager().cancel(alarmIntent(session));
    }

    Object bookmarkedSessions(Continuation continuation) {
        // Runs the DAO query on the IO dispatcher and returns the list, or the suspended marker if
        // the switch of dispatcher has to wait.
        return BuildersKt.withContext(Dispatchers.getIO(),
                (scope, c) -> database.getScheduleDao().getBookmarkedSessions(), continuation);
    }

    /** Whether reminders are on. */
    @Override
    public Object execute(Continuation continuation) {
        CallbackContinuation frame;
        // A frame whose label has the sign bit set is this method's own frame being resumed: the
        // bit is cleared and the switch continues at the saved state. Any other continuation
        // belongs to the caller and is wrapped in a new frame that starts at state 0.
        if (continuation instanceof CallbackContinuation && (((CallbackContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (CallbackContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new CallbackContinuation(this, continuation);
        }
        Object result = frame.value;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.helper = this;
                frame.label = 1;
                // Reads the preference off the main thread. When the call does not suspend, the
                // boolean comes back directly and execution falls through into case 1.
                result = BuildersKt.withContext(Dispatchers.getIO(), (scope, c) -> remindersEnabled(), frame);
                if (result == suspended()) return result;
            case 1:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                // Reached only when a frame is resumed with a state this method never set.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** Schedules the alarms of the added bookmarks. */
    public Object loadList(List items, Continuation continuation) {
        ListContinuation frame;
        if (continuation instanceof ListContinuation && (((ListContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (ListContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ListContinuation(this, continuation);
        }
        Object result = frame.value;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.helper = this;
                frame.items = items;
                frame.source = mutex;
                frame.label = 1;
                // If the lock is free, the call proceeds at once and falls through. Otherwise the
                // frame is resumed into state 1 once the lock is granted, with the items kept in
                // the frame.
                if (mutex.lock(null, frame) == suspended()) return suspended();
            case 1:
                ResultKt.throwOnFailure(result);
                try {
                    // With reminders off, added bookmarks get no alarm; loadFlag schedules every
                    // bookmark later, when the switch is turned on.
                    if (frame.helper.remindersEnabled()) {
                        for (Object session : frame.items) frame.helper.schedule((Session) session);
                    }
                } finally {
                    // The lock is released even if scheduling throws, so later alarm changes are
                    // not blocked.
                    frame.source.unlock(null);
                }
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** Cancels the alarms of the removed bookmarks. */
    public Object loadRange(long[] ranges, Continuation continuation) {
        RangeContinuation frame;
        if (continuation instanceof RangeContinuation && (((RangeContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (RangeContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new RangeContinuation(this, continuation);
        }
        Object result = frame.value;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.helper = this;
                frame.ranges = ranges;
                frame.source = mutex;
                frame.label = 1;
                if (mutex.lock(null, frame) == suspended()) return suspended();
            case 1:
                ResultKt.throwOnFailure(result);
                try {
                    // Cancelling does not check the switch, so removed bookmarks lose their alarm
                    // whether reminders are on or off.
                    for (long id : frame.ranges) frame.helper.cancel(id);
                } finally {
                    frame.source.unlock(null);
                }
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** Turns reminders on or off: schedules or cancels the alarms of every bookmark. */
    public Object loadFlag(boolean flag, Continuation continuation) {
        FlagContinuation frame;
        if (continuation instanceof FlagContinuation && (((FlagContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (FlagContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new FlagContinuation(this, continuation);
        }
        Object result = frame.value;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.helper = this;
                frame.flag = flag;
                frame.source = mutex;
                // The switch is saved before the lock is taken. apply updates the in-memory
                // preferences at once and writes to disk later, so remindersEnabled sees the new
                // value immediately.
                settings.getPreferences().edit().putBoolean(KEY_REMINDERS, flag).apply();
                frame.label = 1;
                if (mutex.lock(null, frame) == suspended()) return suspended();
            case 1:
                ResultKt.throwOnFailure(result);
                // Setting state 2 first means a resumed frame continues with the loaded list.
                frame.label = 2;
                try {
                    result = frame.helper.bookmarkedSessions(frame);
                } catch (Throwable thrown) {
                    // A throw that happens before any suspension never reaches case 2, so the lock
                    // is released here instead.
                    frame.source.unlock(null);
                    throw thrown;
                }
                if (result == suspended()) return suspended();
            case 2:
                try {
                    // A failed query is rethrown inside the try, so the finally block still
                    // releases the lock.
                    ResultKt.throwOnFailure(result);
                    for (Object session : (List) result) {
                        // Turning reminders on schedules each bookmark that starts in the future;
                        // turning them off cancels every bookmark's alarm by id.
                        if (frame.flag) frame.helper.schedule((Session) session);
                        else frame.helper.cancel(((Session) session).id);
                    }
                } finally {
                    frame.source.unlock(null);
                }
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** Schedules again, while reminders are on, the bookmarks that start from now on. */
    public Object loadDuration(Continuation continuation) {
        DurationContinuation frame;
        if (continuation instanceof DurationContinuation && (((DurationContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (DurationContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new DurationContinuation(this, continuation);
        }
        Object result = frame.value;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.helper = this;
                // The window starts now and has no upper end. With now at 1000 ms, a session
                // starting at 900 is skipped and one starting at 1500 is scheduled.
                frame.startMillis = System.currentTimeMillis();
                frame.endMillis = Long.MAX_VALUE;
                frame.source = mutex;
                frame.label = 1;
                if (mutex.lock(null, frame) == suspended()) return suspended();
            case 1:
                ResultKt.throwOnFailure(result);
                frame.label = 2;
                try {
                    result = frame.helper.bookmarkedSessions(frame);
                } catch (Throwable thrown) {
                    frame.source.unlock(null);
                    throw thrown;
                }
                if (result == suspended()) return suspended();
            case 2:
                try {
                    ResultKt.throwOnFailure(result);
                    // The switch is checked only after the bookmarks are loaded, while the lock is
                    // held.
                    if (frame.helper.remindersEnabled()) {
                        for (Object item : (List) result) {
                            Session session = (Session) item;
                            // A missing start becomes -1, which falls below the window start, so
                            // such a session is skipped.
                            long start = session.startTime == null ? -1L : session.startTime.toEpochMilli();
                            if (start >= frame.startMillis && start < frame.endMillis) frame.helper.schedule(session);
                        }
                    }
                } finally {
                    frame.source.unlock(null);
                }
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** After a schedule refresh: cancels every bookmark's alarm, then schedules them again. */
    public Object reset(Continuation continuation) {
        ResetContinuation frame;
        if (continuation instanceof ResetContinuation && (((ResetContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (ResetContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ResetContinuation(this, continuation);
        }
        Object result = frame.value;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.helper = this;
                frame.label = 1;
                // The bookmarks are read here once, before loadDuration takes the lock and reads
                // them again.
                result = bookmarkedSessions(frame);
                if (result == suspended()) return result;
            case 1:
                ResultKt.throwOnFailure(result);
                // Every alarm is cancelled first. Bookmarks that now start in the past, or all
                // bookmarks when reminders are off, are therefore left without an alarm, because
                // loadDuration then restores only future ones and only while the switch is on.
                for (Object session : (List) result) frame.helper.cancel(((Session) session).id);
                frame.label = 2;
                result = frame.helper.loadDuration(frame);
                if (result == suspended()) return result;
            case 2:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** The bookmarked sessions that start at the given time. */
    public Object loadTime(long timeMillis, Continuation continuation) {
        TimeContinuation frame;
        // resultFlag plays the part that label plays in the other methods.
        if (continuation instanceof TimeContinuation && (((TimeContinuation) continuation).resultFlag & Integer.MIN_VALUE) != 0) {
            frame = (TimeContinuation) continuation;
            frame.resultFlag -= Integer.MIN_VALUE;
        } else {
            frame = new TimeContinuation(this, continuation);
        }
        Object result = frame.value;
        switch (frame.resultFlag) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.helper = this;
                frame.timeMillis = timeMillis;
                frame.resultFlag = 1;
                result = bookmarkedSessions(frame);
                if (result == suspended()) return result;
            case 1: {
                ResultKt.throwOnFailure(result);
                List<Session> starting = new ArrayList<>();
                for (Object item : (List) result) {
                    Session session = (Session) item;
                    // Matching needs the exact millisecond: an alarm whose extra is 36000000 picks
                    // only sessions that start at 36000000, and a session moved by a later refresh
                    // is not matched by an alarm made for its old start.
                    if (session.startTime != null && session.startTime.toEpochMilli() == frame.timeMillis) starting.add(session);
                }
                return starting;
            }
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** The id of the reminders' notification channel, which it creates first. */
    public Object loadId(Continuation continuation) {
        IdContinuation frame;
        if (continuation instanceof IdContinuation && (((IdContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (IdContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new IdContinuation(this, continuation);
        }
        // loadId never suspends, so 0 is its only state.
        if (frame.label != 0) throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        ResultKt.throwOnFailure(frame.value);
        frame.helper = this;
        // Notification channels exist from API 26 on; below that, the builder ignores the channel
        // id, and the id is returned without creating anything.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = NotificationChannelHelper.createAlarmChannel(context.getString(be.digitalia.fosdem.R.string.event_alarms));
            NotificationChannelHelper.disableBadge(channel);
            NotificationChannelHelper.enableVibrationAlerts(channel);
            NotificationChannelHelper.showOnLockscreen(channel);
            // The channel is created before every notification; creating an existing channel again
            // does not add a second one.
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        return CHANNEL_ID;
    }

    /** Posts the reminder of a session. */
    public Object loadSession(Session session, Continuation continuation) {
        ValueContinuation frame;
        if (continuation instanceof ValueContinuation && (((ValueContinuation) continuation).resultFlag & Integer.MIN_VALUE) != 0) {
            frame = (ValueContinuation) continuation;
            frame.resultFlag -= Integer.MIN_VALUE;
        } else {
            frame = new ValueContinuation(this, continuation);
        }
        Object result = frame.result;
        switch (frame.resultFlag) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.helper = this;
                frame.session = session;
                frame.resultFlag = 1;
                // loadId returns the channel id directly, so execution falls through into case 1
                // with the id in result.
                result = loadId(frame);
                if (result == suspended()) return result;
            case 1: {
                ResultKt.throwOnFailure(result);
                frame.value = result;
                Session event = frame.session;
                // The title and room fill the two text lines, and auto-cancel removes the
                // notification when the user taps it.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, (String) frame.value)
                        .setSmallIcon(android.R.drawable.ic_popup_reminder)
                        .setContentTitle(event.title)
                        .setContentText(event.roomName)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setCategory(NotificationCompat.CATEGORY_EVENT)
                        .setAutoCancel(true);
                try {
                    // The session id serves as the notification id, so a second reminder for the
                    // same session replaces the first.
                    NotificationManagerCompat.from(context).notify((int) event.id, builder.build());
                } catch (SecurityException notAllowed) {
                    // Notifications are not permitted: nothing is shown.
                }
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
