package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import app.prefs.shared.ActionResult;
import app.prefs.shared.PrefsStore;

import java.time.ZoneId;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void themeSettingSetsTheNightModeAndIgnoresUnknownModes() {
        SharedPreferences preferences = TestSupport.component().settings().getPreferences();
        preferences.edit().putString(PrefsStore.KEY_THEME, "2").commit();
        TestSupport.await(() -> AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES);
        preferences.edit().putString(PrefsStore.KEY_THEME, "7").commit();
        TestSupport.await(() -> true);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        preferences.edit().remove(PrefsStore.KEY_THEME).commit();
        TestSupport.await(() -> AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void timeZoneSettingIsReadAsAFlow() throws Exception {
        PrefsStore settings = TestSupport.component().settings();
        assertNull(first(settings).getValue());
        settings.getPreferences().edit().putString(PrefsStore.KEY_TIME_ZONE, "Asia/Tokyo").commit();
        assertEquals(ZoneId.of("Asia/Tokyo"), first(settings).getValue());
    }

    private static ActionResult first(PrefsStore settings) throws InterruptedException {
        return (ActionResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> FlowKt.first(settings.getSettings(), c));
    }
}
