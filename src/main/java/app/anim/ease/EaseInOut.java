/*
 * Scales a colour by a triangle-shaped curve of progress: zero at both ends and full strength at
 * the midpoint, rising and falling linearly.
 */
package app.anim.ease;

import app.moga.util.Color2;

public class EaseInOut implements Easing
{
    public static Easing INSTANCE = new EaseInOut();

    @Override
    public void apply(float progress, Color2 value)
    {
        // Maps progress 0..1 onto -1..1, so the scale factor is 1 minus its absolute value;
        // progress .75 and progress .25 both give .5.
        progress = (progress - .5f) * 2;
        if (progress >= 0)
            value.scale(1 - progress);
        else // progress is negative
            value.scale(1 + progress);
    }
}
