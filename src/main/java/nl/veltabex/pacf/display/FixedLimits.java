/*
 * Constant tuple (1, 100, 100) that LoadoutController passes to its SpringCamera constructor.
 */
package nl.veltabex.pacf.display;

public class FixedLimits implements app.scene.api.Tuple3 {

    @Override
    public float getX() {
        return 1f;
    }

    @Override
    public float getY() {
        return 100f;
    }

    @Override
    public float getZ() {
        return 100f;
    }

}
