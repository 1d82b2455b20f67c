package app.anim.ease;

import app.moga.util.Color2;

/**
 * Contract for easing curves: apply mutates value in place using progress.
 */
public interface Easing
{
    /**
     * Applies a transformation to the given value.  The transformation changes the value in place.
     */
    void apply(float progress, Color2 value);
}
