/*
 * Static front for analytics: screen and event calls go to the shared sink, are dropped while it
 * is null, and are serialized by the class lock.
 */
package app.analytics;

public class Analytics {
    public static AnalyticsSink sink;

    public static synchronized void trackScreen(String screenName) {
        if (sink == null) {
            return;
        }
        sink.setScreen(screenName);
    }

    public static synchronized void trackEvent(String category, String action, String label, Long value) {
        if (sink == null) {
            return;
        }
        sink.setEvent(category, action, label, value);
    }
}
