/*
 * Pairs a model name with its position and rotation vectors; the constructor stores the given
 * vectors themselves, so later changes to them show through the getters.
 */
package nl.veltabex.pacf.entities.classes.aircraft;

import nl.veltabex.types.Vector3;

public class PositionedName
{
    private final String name;
    private final Vector3 position;
    private final Vector3 rotation;

    public PositionedName(String name, Vector3 pos, Vector3 rot)
    {
        this.name = name;
        this.position = pos;
        this.rotation = rot;
    }

    public String getName()
    {
        return name;
    }

    public Vector3 getPosition()
    {
        return position;
    }

    public Vector3 getRotation()
    {
        return rotation;
    }
}
