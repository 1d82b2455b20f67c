package app.scene.api;

/**
 * Three float components.
 */
public interface Tuple3 {

    float getX();

    float getY();

    float getZ();

}
