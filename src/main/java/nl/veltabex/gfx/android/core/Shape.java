/*
 * Base for sprites that keep a name and Light target and filter position and scale changes.
 * setPosition and setScale forward to the abstract hooks only when the value moves by more than
 * 0.02, and they remember the last forwarded value.
 */
package nl.veltabex.gfx.android.core;

public abstract class Shape implements Sprite2 {
    private final String name;
    private Light target;
    private float lastX, lastY;
    private float scale = 1;

    public Shape(String name){
        this.name = name;
    }

    @Override
    public void setTarget(Light target) {
        this.target = target;
    }

    @Override
    public Light getTarget() {
        return target;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setPosition(float x, float y) {
        // Stored values change only when forwarded, so small steps add up until one exceeds 0.02;
        // x equal to 0 always passes.
        if(Math.abs(lastY - y) > .02f || Math.abs(lastX - x) > .02f || x == 0){
            onPositionChanged(x,y);
            lastX = x;
            lastY = y;
        }
    }

    protected abstract void onPositionChanged(float x, float y);

    @Override
    public void setScale(float scale){
        // Scale starts at 1, so a first setScale(1.01) is ignored.
        if(Math.abs(this.scale - scale) > .02f){
            onScaleChanged(scale);
            this.scale = scale;
        }
    }

    protected abstract void onScaleChanged(float scale);
}
