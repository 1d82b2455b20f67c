/*
 * Static preference accessors that forward to the store field and still work when no store is set.
 */
package app.prefs2;

public class Prefs
{
    public static PrefStore store;
    
    /**
     * store is read once into a local, so if another thread sets it to null between the check and
     * the call, no NullPointerException follows.
     */
    public static int getInt(String key, int defValue) { PrefStore s = store; return s != null ? s.get(key, defValue) : defValue; }
    /**
     * With no store, puts are silently dropped and gets return the default, e.g. getInt("x", 5)
     * returns 5.
     */
    public static void putInt(String key, int value) { PrefStore s = store; if (s != null) s.put(key, value); }
    public static float getFloat(String key, float defValue) { PrefStore s = store; return s != null ? s.get(key, defValue) : defValue; }
    public static boolean getBoolean(String key, boolean defValue) { PrefStore s = store; return s != null ? s.get(key, defValue) : defValue; }
    public static void putFloat(String key, float value) { PrefStore s = store; if (s != null) s.put(key, value); }
    public static String getString(String key, String defValue) { PrefStore s = store; return s != null ? s.get(key, defValue) : defValue; }
    public static void putBoolean(String key, boolean value) { PrefStore s = store; if (s != null) s.put(key, value); }
    public static void putString(String key, String value) { PrefStore s = store; if (s != null) s.put(key, value); }
}
