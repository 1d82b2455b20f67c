/*
 * Hands the fleeing and removal to EntityActionEgress, using a 3500 duration, and marks the
 * aircraft as RETURNING when the action starts. The Simple XML element name and the ComponentInfo
 * annotation let the designer load it and show it.
 */
package nl.veltabex.pacf.entities.classes.aircraft;

import nl.veltabex.core.entity.EntityActionEgress;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.designer.core.MapObject;
import nl.veltabex.designer.core.ObjectProperty;

import app.designer.annotations.ComponentInfo;

import org.simpleframework.xml.Element;

/**
 * Makes the aircraft flee from all units before it is removed from the scene.
 */
@ComponentInfo(name = "Egress", description = "Flee from all units and remove from scene")
public class AircraftActionEgress extends EntityActionEgress implements MapObject
{
	public static final int		DURATION= 3500;
	public final EntityAircraft	aircraft;

	public AircraftActionEgress( @Element(name = "entity")EntityAircraft aircraft )
	{
		super( aircraft, EntityVisual.class, DURATION );

		this.aircraft = aircraft;
	}

	@Override
	public void onEnter()
	{
		super.onEnter();
		// Set after the superclass entry logic, so this state is the one left in place.
		aircraft.flightState = EntityAircraft.AircraftState.RETURNING;
	}

	@Override
	public void attach( ObjectProperty property ) {}
}
