package nl.veltabex.pacf.entities;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.entities.classes.EntityWarShip;

/**
 * Base for destroyers; it adds nothing beyond passing the mesh, length and acceleration to the
 * warship.
 */
public abstract class EntityDestroyer extends EntityWarShip
{

    public EntityDestroyer(Entity group, String meshPath, float length, float acceleration)
    {
        super(group, meshPath, length, acceleration);
    }

}
