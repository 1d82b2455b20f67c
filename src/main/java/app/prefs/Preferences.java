/*
 * Stores ints, floats, booleans and strings in the app's private SharedPreferences file 'pnf-ce'
 * through the PrefStore get and put methods, and detects legacy installs. Each call fetches the
 * file again through getPrefs from ActivityHelper.appContext. While that context is null, every
 * get returns its fallback and every put does nothing. Writes go through apply, which updates
 * memory at once and saves to disk in the background.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.prefs2.PrefStore;
import app.ui.ActivityHelper;

public class Preferences implements PrefStore {
    private static final String PREFS_NAME = "pnf-ce";

    /**
     * Returns true when the install counts as legacy: either 'isLegacy' is already set, or the
     * default SharedPreferences hold an int 'combatflights'. In the second case the flag is
     * written, so later calls stop at the first check. A stored 'combatflights' of -1 counts as
     * absent. Any Throwable, such as a ClassCastException when a key holds another type, is
     * swallowed, and the value of migrated reached so far is returned.
     */
    public static boolean migrateLegacy() {
        boolean migrated = false;
        try {
            Context context = ActivityHelper.appContext;
            if (context != null) {
                SharedPreferences prefs = getPrefs();
                if (prefs.getBoolean("isLegacy", false)) {
                    migrated = true;
                } else {
                    SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(context);
                    if (defaults.getInt("combatflights", -1) != -1) {
                        migrated = true;
                    }
                    if (migrated) {
                        SharedPreferences.Editor editor = prefs.edit();
                        if (editor != null) {
                            editor.putBoolean("isLegacy", true);
                            editor.apply();
                        }
                    }
                }
            }
        } catch (Throwable t) {
        }
        return migrated;
    }

    /**
     * Returns null when appContext is not set yet; mode 0 is Context.MODE_PRIVATE.
     */
    private static SharedPreferences getPrefs() {
        Context context = app.ui.ActivityHelper.appContext;
        return context == null ? null : context.getSharedPreferences("pnf-ce", 0);
    }

    @Override
    public int get(String key, int fallback) {
        SharedPreferences prefs = getPrefs();
        // getInt also returns the fallback when the key is missing, but throws ClassCastException
        // if the key holds another type; the other getters behave the same.
        return prefs != null ? prefs.getInt(key, fallback) : fallback;
    }

    @Override
    public float get(String key, float fallback) {
        SharedPreferences prefs = getPrefs();
        return prefs != null ? prefs.getFloat(key, fallback) : fallback;
    }

    @Override
    public boolean get(String key, boolean fallback) {
        SharedPreferences prefs = getPrefs();
        return prefs != null ? prefs.getBoolean(key, fallback) : fallback;
    }

    @Override
    public void put(String key, int value) {
        SharedPreferences prefs = getPrefs();
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (editor != null) {
            editor.putInt(key, value);
            editor.apply();
        }
    }

    @Override
    public String get(String key, String fallback) {
        SharedPreferences prefs = getPrefs();
        return prefs != null ? prefs.getString(key, fallback) : fallback;
    }

    @Override
    public void put(String key, float value) {
        SharedPreferences prefs = getPrefs();
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (editor != null) {
            editor.putFloat(key, value);
            editor.apply();
        }
    }

    @Override
    public void put(String key, boolean value) {
        SharedPreferences prefs = getPrefs();
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (editor != null) {
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    @Override
    public void put(String key, String value) {
        SharedPreferences prefs = getPrefs();
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (editor == null) {
            return;
        }
        // A null value removes the key, since Editor.putString treats null like remove.
        editor.putString(key, value);
        editor.apply();
    }
}
