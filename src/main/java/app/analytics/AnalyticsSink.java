/*
 * Receiver that Analytics forwards screen names and events to.
 */
package app.analytics;

public interface AnalyticsSink {
    void setEvent(String category, String action, String label, Long value);

    void setScreen(String screenName);
}
