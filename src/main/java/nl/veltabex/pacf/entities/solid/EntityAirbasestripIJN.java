/*
 * IJN-side airstrip for the designer; all behaviour comes from EntityAirbasestrip.
 */
package nl.veltabex.pacf.entities.solid;

import app.designer.annotations.ComponentInfo;

import nl.veltabex.pacf.NationSide;

@ComponentInfo(description="Static ground object", name="I.J.N. Airstrip")
public class EntityAirbasestripIJN extends EntityAirbasestrip
{
	public EntityAirbasestripIJN()
	{
		super(NationSide.IJN.getSide());
	}
}
