/*
 * Designer-listed IJN silo: a static ground object using the silo model with 100 health.
 */
package nl.veltabex.pacf.entities.solid;

import app.designer.annotations.ComponentInfo;

import nl.veltabex.pacf.NationSide;

@ComponentInfo(description="Static ground object", name="I.J.N. Silo 1")
public class EntityIndustSilo1IJN extends EntityStaticGroundObject
{
	public EntityIndustSilo1IJN()
	{
		super(NationSide.IJN.getSide(), "raw/silo1_obj", 100 );
		typeName = "Silo";
	}
}
