/*
 * Designer-listed IJN depot: a static ground object using the big oil tank model with 100 health.
 */
package nl.veltabex.pacf.entities.solid;

import app.designer.annotations.ComponentInfo;

import nl.veltabex.pacf.NationSide;

@ComponentInfo(description="Static ground object", name="I.J.N. Oil tank big 1")
public class EntityIndustOilTank1IJN extends EntityStaticGroundObject
{
	public EntityIndustOilTank1IJN()
	{
		super(NationSide.IJN.getSide(), "raw/oiltankbig_obj", 100 );
		typeName = "Depot";
	}
}
