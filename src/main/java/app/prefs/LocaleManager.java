/*
 * Keeps the app's resource locale in line with a stored language choice, limited to English or
 * Dutch. updateLocale reads that choice and normalizes it. It reconfigures Resources only when the
 * result differs from the last applied value kept in currentLocale.
 */
package app.prefs;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

import app.prefs2.Prefs;
import app.ui.ActivityHelper;

public class LocaleManager {
    private static String currentLocale;

    /**
     * Any value other than 'en' or 'nl' (ignoring case) becomes 'en': 'fr' or 'eng' gives 'en',
     * while 'NL' comes back unchanged.
     */
    private static String normalizeLanguage(String requested) {
        if (requested.length() != 2) {
            return "en";
        }
        if (requested.compareToIgnoreCase("en") != 0 && requested.compareToIgnoreCase("nl") != 0) {
            return "en";
        }
        return requested;
    }

    public static boolean updateLocale() {
        String language = Prefs.getString("locale", normalizeLanguage(Locale.getDefault().getLanguage()));
        // Normalized again, so a stored 'de' also falls back to 'en'.
        language = normalizeLanguage(language);
        // True on the first call, since currentLocale starts null, and whenever the language
        // differs ignoring case.
        boolean changed = currentLocale == null || currentLocale.compareToIgnoreCase(language) != 0;
        currentLocale = language;

        if (changed) {
            Resources resources = ActivityHelper.appContext.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            // Lower-cased here, so a stored 'NL' yields locale 'nl'.
            configuration.locale = new Locale(language.toLowerCase());
            resources.updateConfiguration(configuration, metrics);
        }
        return changed;
    }
}
