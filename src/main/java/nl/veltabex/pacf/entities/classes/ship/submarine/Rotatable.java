package nl.veltabex.pacf.entities.classes.ship.submarine;

/**
 * Interface describing entities with a settable angle
 */
public interface Rotatable {
    /**
     * Change the angle of the entity
     *
     * @param angle the angle to set
     */
    void setAngle(float angle);

    /**
     * Return the current angle of the entity
     *
     * @return the angle
     */
    float getAngle();
}
