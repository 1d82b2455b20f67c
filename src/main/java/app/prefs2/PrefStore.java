/*
 * Typed key-value preference store in which each put overload for float, int, String or boolean
 * has a matching get that takes a default.
 */
package app.prefs2;

public interface PrefStore
{
    void put(String key, float value);
    void put(String key, int value);
    void put(String key, String value);
    void put(String key, boolean value);

    float get(String key, float defValue);
    int get(String key, int defValue);
    String get(String key, String defValue);
    boolean get(String key, boolean defValue);
}
