/*
 * US-side airstrip for the designer; all behaviour comes from EntityAirbasestrip.
 */
package nl.veltabex.pacf.entities.solid;

import app.designer.annotations.ComponentInfo;

import nl.veltabex.pacf.NationSide;

@ComponentInfo(description="Static ground object", name="US Airstrip")
public class EntityAirbasestripUS extends EntityAirbasestrip
{
	public EntityAirbasestripUS()
	{
		super(NationSide.US.getSide());
	}
}
