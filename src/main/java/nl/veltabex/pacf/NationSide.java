/*
 * Pairs each nation with its fixed side object from MissionScene and uses that side's name as the
 * enum's string form.
 */
package nl.veltabex.pacf;

import nl.veltabex.core.entity.EntitySide;

public enum NationSide
{
    US(MissionScene.usSide),
    IJN(MissionScene.ijnSide);

    private EntitySide side;

    NationSide(EntitySide side)
    {
        this.side = side;
    }

    public EntitySide getSide()
    {
        return side;
    }

    @Override
    public String toString()
    {
        return side.name;
    }
}
