/*
 * Callback that receives a thread together with a throwable.
 */
package app.errors;

public interface ExceptionListener {
    void uncaughtException2(Thread thread, Throwable throwable);
}
