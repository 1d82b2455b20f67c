package app.scene.api;

import app.moga.util.Color2;
import nl.veltabex.types.Vector3;

/**
 * Describes a moving body by its position, radius, mass, material colour and speed, with an
 * Updatable that can be set and read.
 */
public interface Movable {

    Vector3 getPosition();

    float getRadius();

    float getMass();

    Color2 getMaterial();

    void setUpdater(Updatable updater);

    Updatable getUpdater();

    void setSpeed(float speed);

    boolean isMoving();

    boolean isGlobal();

}
