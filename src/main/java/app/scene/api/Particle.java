/*
 * Describes a particle by its age, position, integer state (the three MODE constants), life count,
 * size and label.
 */
package app.scene.api;

import nl.veltabex.types.Vector3;

public interface Particle {

    int MODE_ZERO = 0;
    int MODE_ONE = 1;
    int MODE_TWO = 2;

    int getAge();

    Vector3 position();

    int getState();

    void setState(int i);

    void setLife(int count);

    void setSize(float width, float height);

    String getLabel();

}
