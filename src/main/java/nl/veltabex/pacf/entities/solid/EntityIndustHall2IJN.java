/*
 * Designer-listed IJN factory: a static ground object using the hall2 model with 100 health.
 */
package nl.veltabex.pacf.entities.solid;

import app.designer.annotations.ComponentInfo;

import nl.veltabex.pacf.NationSide;

@ComponentInfo(description="Static ground object", name="I.J.N. Factory 2")
public class EntityIndustHall2IJN extends EntityStaticGroundObject
{
	public EntityIndustHall2IJN()
	{
		super(NationSide.IJN.getSide(), "raw/hall2_obj", 100 );
		typeName = "Factory";
	}
}
