/*
 * Sets a custom tab's default toolbar colour from a colour resource, resolved through the given
 * context, so the colour comes from that context's resources and theme.
 */
package theme;

import android.content.Context;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

/**
 * Colours of the app's custom tabs.
 */
public final class ThemeColors {
    private ThemeColors() {
    }

    public static void applyToolbarColor(CustomTabsIntent.Builder builder, Context context, int colorRes) {
        builder.setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder()
                .setToolbarColor(ContextCompat.getColor(context, colorRes)).build());
    }
}
