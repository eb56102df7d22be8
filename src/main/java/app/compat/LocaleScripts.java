/*
 * Returns the script subtag of a locale through Locale.getScript.
 */
package app.compat;

import java.util.Locale;

public abstract class LocaleScripts {

    public static String scriptOf(Locale locale) {
        return locale.getScript();
    }
}
