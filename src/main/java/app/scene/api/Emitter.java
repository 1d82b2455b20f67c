/*
 * Decides whether to emit after a given time, fills particles, and resets.
 */
package app.scene.api;

public interface Emitter {
    boolean shouldEmit(long timeSince);

    void emit(Particle particle);

    void reset();

}
