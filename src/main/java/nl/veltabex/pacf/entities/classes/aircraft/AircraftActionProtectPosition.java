/*
 * Keeps an aircraft circling a point. Each update that passes the fuel check picks a fresh
 * altitude and inserts four navigate actions, placed at radius around center and turned 315, 45,
 * 135 and 225 degrees about the vertical axis. When the aircraft's fuel level is above the
 * mission's fuel capacity, the action list advances instead.
 */
package nl.veltabex.pacf.entities.classes.aircraft;

import nl.veltabex.pacf.MissionScene;
import nl.veltabex.types.Vector3;

public class AircraftActionProtectPosition extends AircraftAction
{
	/**
	 * Scratch vector that is static, so every instance shares it. It is reset with set() before
	 * each waypoint, so no value carries over from one corner to the next.
	 */
	static final Vector3 workVector = new Vector3();
	Vector3 center;
	float radius;
	float altitude;

	public AircraftActionProtectPosition( EntityAircraft f, Vector3 center, float radius )
	{
		super( f );
		this.center = center;
		this.radius = radius;
	}

	@Override
	public void update()
	{
		super.update();

		if ( this.aircraft.getFuelLevel() > MissionScene.missionStateDisplay.fuelCapacity )
		{
			aircraft.actions.next();
			return;
		}
		// set a random altitude
		altitude = 15.0f + ( MissionScene.missionStateDisplay.targetAltitude - 15.0f ) * (float) Math.random();

		// insert actions to orbit at random altitude
		workVector.set( 0, radius, altitude );
		workVector.rotate( 0, 0, 315 );
		workVector.add( center );
		aircraft.actions.insert( new AircraftActionNavigate( aircraft, workVector, 0.8f ) );

		workVector.set( 0, radius, altitude );
		workVector.rotate( 0, 0, 45 );
		workVector.add( center );
		aircraft.actions.insert( new AircraftActionNavigate( aircraft, workVector, 0.8f ) );

		workVector.set( 0, radius, altitude );
		workVector.rotate( 0, 0, 135 );
		workVector.add( center );
		aircraft.actions.insert( new AircraftActionNavigate( aircraft, workVector, 0.8f ) );

		workVector.set( 0, radius, altitude );
		workVector.rotate( 0, 0, 225 );
		workVector.add( center );
		aircraft.actions.insert( new AircraftActionNavigate( aircraft, workVector, 0.8f ) );

	}

	@Override
	public String toString()
	{
		return "PROT";
	}

}
