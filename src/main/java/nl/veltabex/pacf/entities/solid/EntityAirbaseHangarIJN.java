/*
 * Designer-listed IJN hangar: a static ground object using the field hangar model with 2000
 * health.
 */
package nl.veltabex.pacf.entities.solid;

import app.designer.annotations.ComponentInfo;

import nl.veltabex.pacf.NationSide;

@ComponentInfo(description="Static ground object", name="I.J.N. Hangar")
public class EntityAirbaseHangarIJN extends EntityStaticGroundObject
{
	public EntityAirbaseHangarIJN()
	{
		super(NationSide.IJN.getSide(), "raw/fieldhangar_obj", 2000 );
		typeName = "Hangar";
	}
}
