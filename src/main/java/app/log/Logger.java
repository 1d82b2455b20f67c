package app.log;

/**
 * A target that receives tagged log messages.
 */
public interface Logger {
    void log(String tag, String message);
}
