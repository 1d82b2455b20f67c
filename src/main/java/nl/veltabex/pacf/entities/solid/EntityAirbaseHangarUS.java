/*
 * Designer-listed US hangar: a static ground object using the field hangar model with 2000 health.
 */
package nl.veltabex.pacf.entities.solid;

import app.designer.annotations.ComponentInfo;

import nl.veltabex.pacf.NationSide;

@ComponentInfo(description="Static ground object", name="US Hangar")
public class EntityAirbaseHangarUS extends EntityStaticGroundObject
{
	public EntityAirbaseHangarUS()
	{
		super(NationSide.US.getSide(), "raw/fieldhangar_obj", 2000 );
		typeName = "Hangar";
	}
}
