/*
 * Checks that preference edits reach app-wide state: a theme value switches AppCompat's default
 * night mode, and a time-zone flag makes the settings flow report the device zone and follow
 * zone-change broadcasts. Each test writes through the SharedPreferences that PrefsStore exposes,
 * then lets TestSupport.await drain the main looper so that listeners have run before it asserts.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import app.prefs.shared.ActionResult;
import app.prefs.shared.PrefsStore;

import java.time.ZoneId;
import java.util.TimeZone;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void themeSettingSetsTheNightModeAndIgnoresUnknownModes() {
        SharedPreferences preferences = TestSupport.component().settings().getPreferences();
        preferences.edit().putString(PrefsStore.KEY_THEME, "2").commit();
        TestSupport.await(() -> AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES);
        preferences.edit().putString(PrefsStore.KEY_THEME, "7").commit();
        // A condition that is already true returns after one idle pass of the main looper, which
        // gives the listener a chance to handle "7" before the mode is checked as still
        // MODE_NIGHT_YES.
        TestSupport.await(() -> true);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The key is removed rather than set to another value, and that is what sends the mode
        // back to follow-system.
        preferences.edit().remove(PrefsStore.KEY_THEME).commit();
        TestSupport.await(() -> AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void timeZoneSettingFollowsTheDeviceZoneWhileOn() throws Exception {
        PrefsStore settings = TestSupport.component().settings();
        TimeZone previous = TimeZone.getDefault();
        try {
            // With the time-zone key unset, the first emission of the settings flow carries a null
            // zone.
            assertNull(first(settings).getValue());
            settings.getPreferences().edit().putBoolean(PrefsStore.KEY_TIME_ZONE, true).commit();
            assertEquals(ZoneId.systemDefault(), first(settings).getValue());
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
            TestSupport.await(() -> true);
            assertEquals(ZoneId.of("Asia/Tokyo"), first(settings).getValue());
        } finally {
            // TimeZone.setDefault changes the zone for the whole JVM, so the previous default is
            // put back even when an assertion fails.
            TimeZone.setDefault(previous);
        }
    }

    /**
     * Blocks the test thread until the settings flow emits once and returns that emission;
     * FlowKt.first cancels the collection after the first item.
     */
    private static ActionResult first(PrefsStore settings) throws InterruptedException {
        return (ActionResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> FlowKt.first(settings.getSettings(), c));
    }
}
