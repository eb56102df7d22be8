/*
 * Reads the current configuration's night-mode bits. Returns true only when the masked uiMode
 * equals UI_MODE_NIGHT_YES, so an undefined mode counts as day.
 */
package app.theme;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Theme queries.
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
