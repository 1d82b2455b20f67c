package nl.veltabex.pacf.entities.classes.aircraft;

import nl.veltabex.core.entity.EntityAction;
import nl.veltabex.pacf.MissionScene;

/** 
 * Base class for all aircraft actions.
 */
public class AircraftAction extends EntityAction 
{
	EntityAircraft	aircraft;
	boolean			done	= false;

	public AircraftAction( EntityAircraft aircraft ) {
		super( aircraft );

		this.aircraft = aircraft;
	}

	public boolean isInterruptible() {
		return true;
	}

	public void randomizeValue( float min, float max ) {
		// never go above the maximum altitude
		float ceiling = MissionScene.missionStateDisplay.maxAltitude;
		max = max < ceiling ? max : ceiling;
		// The action is itself the target point, so z holds the chosen altitude; max is clamped to
		// the mission ceiling first, e.g. min 20, max 500, ceiling 300 gives a z in [20, 300).
		z	= min + (float)Math.random() * ( max - min );
	}

	/**
	 * Whether the aircraft may follow its group's course while this action runs.
	 */
	public boolean allowsNavigation()
	{
		return !isBlocking();
	}

	/**
	 * False while the aircraft holds off fights, as on a launch or a landing.
	 */
	boolean engageEnemies = true;
}
