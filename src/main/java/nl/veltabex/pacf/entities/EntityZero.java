/*
 * I.J.N. Zero fighter that can be placed in the designer. Its no-arg constructor uses the IJN
 * side, and all aircraft data comes from the shared ZeroType.instance passed to EntityFighter.
 */
package nl.veltabex.pacf.entities;

import app.designer.annotations.ComponentInfo;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.NationSide;
import nl.veltabex.pacf.entities.classes.aircraft.EntityFighter;
import nl.veltabex.pacf.entities.classes.aircraft.models.ZeroType;

@ComponentInfo(description = "Multirole figher/bomber", name = "I.J.N. Zero")
public class EntityZero extends EntityFighter
{
    public EntityZero()
    {
        this(NationSide.IJN.getSide());
    }

    public EntityZero(Entity side)
    {
        super(side, ZeroType.instance);
    }
}
