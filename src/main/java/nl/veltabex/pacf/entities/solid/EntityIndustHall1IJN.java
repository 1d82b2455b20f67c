/*
 * Designer-listed IJN factory: a static ground object using the hall1 model with 100 health.
 */
package nl.veltabex.pacf.entities.solid;

import app.designer.annotations.ComponentInfo;

import nl.veltabex.pacf.NationSide;

@ComponentInfo(description="Static ground object", name="I.J.N. Factory 1")
public class EntityIndustHall1IJN extends EntityStaticGroundObject
{
	public EntityIndustHall1IJN()
	{
		super(NationSide.IJN.getSide(), "raw/hall1_obj", 100 );
		typeName = "Factory";
	}
}
