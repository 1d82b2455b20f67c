/*
 * Holds compile-time logging switches and a Logger slot. Every method body here is empty, so
 * profiling, tracing, debug and warning calls have no effect.
 */
package app.log;

public class Log2 {
    public static final boolean VERBOSE = false;
    public static final boolean LOG_ENABLED = true;
    public static final boolean TRACE = false;
    public static final boolean PROFILING = false;
    public static final boolean STRICT_MODE = false;
    public static Logger logSink;

    public static void setProfiling(boolean enabled) {
    }

    public static void setTracing(boolean enabled) {
    }

    public static void logDebug(String tag, String message) {
    }

    public static void logWarning(String tag, String message) {
    }
}
