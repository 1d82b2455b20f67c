/*
 * Animates the colour of a Movable's material. start records a base colour and a countdown, and
 * each update rewrites the material as that base colour passed through an Easing at the remaining
 * fraction of time. An optional Node listener gets the target through addLight on start and loses
 * it through removeEffect once the countdown has run out. From then on update returns false.
 */
package app.anim.ease;

import app.moga.util.Color2;
import app.scene.api.Movable;
import app.scene.api.Node;
import app.scene.api.Updatable;

public class Tween implements Updatable
{
    protected final Movable target;
    private final Easing easing;
    private final Node listener;
    private final Color2 current;
    private final Color2 scratch = new Color2();
    private int duration, remaining;

    public Tween(Movable target, Easing easing)
    {
        this(target, null, easing);
    }

    public Tween(Movable target, Node listener, Easing easing)
    {
        this.target = target;
        this.listener = listener;
        this.easing = easing;
        // Obtained once here; every update writes the eased colour into this object.
        this.current = target.getMaterial();
    }

    public void start(int duration)
    {
        this.duration = duration;
        remaining = duration;
        // The base colour is copied at start, so each update eases from the same starting value
        // instead of compounding.
        scratch.copyFrom(target.getMaterial());
        if (listener != null && !target.isMoving())
            listener.addLight(target);
    }

    @Override
    public boolean update(int millis)
    {
        int remaining = this.remaining;
        if (remaining <= 0)
        {
            if (listener != null && target.isMoving())
                listener.removeEffect(target);
            return false;
        }

        // Counts down from 1: with duration 1000 and 250 ms left, progress is .25. It is sampled
        // before millis is subtracted, so the first update uses 1, and start(0) ends on the first
        // update without dividing.
        float progress = remaining / (float) duration;
        current.copyFrom(scratch);
        easing.apply(progress, current);
        this.remaining -= millis;
        return true;
    }
}
