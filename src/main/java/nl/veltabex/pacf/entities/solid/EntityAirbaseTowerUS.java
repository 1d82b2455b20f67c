/*
 * Designer-listed US tower: a static ground object using the tower model with 1000 health.
 */
package nl.veltabex.pacf.entities.solid;

import app.designer.annotations.ComponentInfo;

import nl.veltabex.pacf.NationSide;

@ComponentInfo(description="Static ground object", name="US Tower")
public class EntityAirbaseTowerUS extends EntityStaticGroundObject
{
	public EntityAirbaseTowerUS()
	{
		super(NationSide.US.getSide(), "raw/tower_obj", 1000 );
		typeName = "Tower";
	}
}
