package nl.veltabex.pacf.entities;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.entities.classes.EntityWarShip;

/**
 * Base for destroyers; it passes the mesh, length and acceleration to the warship and sets the
 * destroyer speed.
 */
public abstract class EntityDestroyer extends EntityWarShip
{

    public EntityDestroyer(Entity group, String meshPath, float length, float acceleration)
    {
        super(group, meshPath, length, acceleration);
        // Destroyers are the fastest ships of a fleet, so their screen can keep station.
        maxSpeed = 35;
    }

}
