/*
 * Designer-listed IJN tower: a static ground object using the tower model with 1000 health.
 */
package nl.veltabex.pacf.entities.solid;

import app.designer.annotations.ComponentInfo;

import nl.veltabex.pacf.NationSide;

@ComponentInfo(description="Static ground object", name="I.J.N. Tower")
public class EntityAirbaseTowerIJN extends EntityStaticGroundObject
{
	public EntityAirbaseTowerIJN()
	{
		super(NationSide.IJN.getSide(), "raw/tower_obj", 1000 );
		typeName = "Tower";
	}
}
