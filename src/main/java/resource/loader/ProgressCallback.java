/*
 * Lets a long task report percent progress and poll whether it should stop.
 */
package resource.loader;

public interface ProgressCallback {
  void setProgress(final int percent);

  boolean isAborted();
}
