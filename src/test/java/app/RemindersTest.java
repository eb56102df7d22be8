/*
 * Robolectric test of session reminders. Bookmarked sessions each get an alarm at their start
 * time, and Repository's mutex serialises the alarm updates. An alarm broadcast posts a
 * notification for the session starting at that time. Switching the reminders setting off and back
 * on removes and then rebuilds the alarms. The single test runs these steps over shared state, so
 * each assertion relies on those before it.
 */
package app;

import static org.junit.Assert.assertEquals;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.model.Session;
import app.notifications.AlarmReceiver;
import app.notifications.Repository;

import be.digitalia.fosdem.viewmodels.ExternalBookmarksViewModel;

import di.hilt.activity.AppComponent;

import java.time.Instant;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    /**
     * Builds a session that ends 3000 seconds after it starts; ScheduleAdapterTest reuses it.
     */
    static Session session(long id, String title, Instant start) {
        Session session = new Session();
        session.id = id;
        session.title = title;
        session.startTime = start;
        session.endTime = start.plusSeconds(3000);
        return session;
    }

    /**
     * Runs a suspend call to completion on the test thread, passing it runBlocking's continuation.
     */
    static Object run(kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.invoke(c));
    }

    @Test
    public void bookmarkedSessionsGetAlarmsThatPostNotifications() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppComponent component = TestSupport.component();
        Repository repository = component.repository();
        // The first session starts an hour ahead and the second two hours ahead, so both alarms
        // lie in the future.
        Instant start = Instant.now().plusSeconds(3600);
        List<Session> sessions = Arrays.asList(session(1, "First", start), session(2, "Second", start.plusSeconds(3600)));
        TestSupport.io(() -> {
            component.database().getScheduleDao().insertSessions(sessions);
            return null;
        });
        ShadowAlarmManager alarms = Shadows.shadowOf(context.getSystemService(AlarmManager.class));

        // The app turns reminders on or off as their setting changes, through loadFlag.
        SharedPreferences preferences = component.settings().getPreferences();
        preferences.edit().putBoolean(Repository.KEY_REMINDERS, true).commit();
        // Bookmarks sessions 1 and 2. Waiting for the mutex to be free as well as for two alarms
        // ensures the update has finished.
        new ExternalBookmarksViewModel(component.database(), repository, new long[]{1, 2}).addAll();
        TestSupport.await(() -> alarms.getScheduledAlarms().size() == 2 && !repository.mutex.isLocked());
        assertEquals(start.toEpochMilli(), alarms.peekNextScheduledAlarm().triggerAtTime);

        // Resumed after waiting for the mutex, loadList continues from its saved items.
        repository.mutex.tryLock(null);
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, c) -> repository.loadList(Arrays.asList(session(3, "Third", start)), c));
        Thread.sleep(100);
        assertEquals(2, alarms.getScheduledAlarms().size());
        repository.mutex.unlock(null);
        TestSupport.await(() -> alarms.getScheduledAlarms().size() == 3);

        // loadRange with ids 1 and 3 takes the alarm count from 3 down to 1.
        run(c -> repository.loadRange(new long[]{1, 3}, c));
        assertEquals(1, alarms.getScheduledAlarms().size());

        // The extra carries the second session's start time, so the notification is titled
        // "Second" and posted on channel "event_alarms".
        Intent fired = new Intent(context, AlarmReceiver.class).putExtra(Repository.EXTRA_TIME, start.plusSeconds(3600).toEpochMilli());
        new AlarmReceiver().onReceive(context, fired);
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        TestSupport.await(() -> Shadows.shadowOf(notifications).size() == 1);
        Notification notification = Shadows.shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("event_alarms", notification.getChannelId());
        assertEquals("Second", notification.extras.getString(Notification.EXTRA_TITLE));

        // With reminders off, all alarms are cleared and a direct loadList schedules none. Turning
        // reminders on again restores two alarms, the earliest at the first start.
        preferences.edit().putBoolean(Repository.KEY_REMINDERS, false).commit();
        TestSupport.await(() -> alarms.getScheduledAlarms().isEmpty() && !repository.mutex.isLocked());
        run(c -> repository.loadList(sessions, c));
        assertEquals(0, alarms.getScheduledAlarms().size());
        preferences.edit().putBoolean(Repository.KEY_REMINDERS, true).commit();
        TestSupport.await(() -> alarms.getScheduledAlarms().size() == 2 && !repository.mutex.isLocked());
        assertEquals(start.toEpochMilli(), alarms.peekNextScheduledAlarm().triggerAtTime);
    }
}
