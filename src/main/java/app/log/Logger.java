/*
 * Sink for verbose messages, each given as a tag and a message.
 */
package app.log;

public interface Logger {
    void verbose(String tag, String message);
}
