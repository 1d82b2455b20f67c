/*
 * Scales the colour directly by progress, so progress 1 leaves it unchanged and progress 0 reduces
 * it to zero.
 */
package app.anim.ease;

import app.moga.util.Color2;

public class Linear implements Easing
{
    public static Easing INSTANCE = new Linear();

    @Override
    public void apply(float progress, Color2 value)
    {
        value.scale(progress);
    }
}
