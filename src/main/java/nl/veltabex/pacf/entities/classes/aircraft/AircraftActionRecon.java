/*
 * Holds a reconnaissance target entity for an aircraft; entering the action only runs the base
 * class entry step.
 */
package nl.veltabex.pacf.entities.classes.aircraft;

import nl.veltabex.core.entity.Entity;

/**
 * (A) reconnaissance of a target entity.
 * 
 * 
 */
public class AircraftActionRecon extends AircraftAction
{
	private final Entity	target;

	public AircraftActionRecon( EntityAircraft f, Entity target )
	{
		super( f );
		this.target = target;
	}

	@Override
	protected void onEnter()
	{
		super.onEnter();
	}

}
