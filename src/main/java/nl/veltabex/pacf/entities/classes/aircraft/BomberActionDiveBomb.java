/*
 * Dive-bombs a target. Each update counts the drop cooldown down, then the flank attack base
 * drives the run. While the run lasts, the action's point follows the target's predicted position
 * at the release altitude picked in startAttack. A bomb is released when the aircraft is level and
 * the aim solver's impact distance matches the horizontal distance to the target.
 */
package nl.veltabex.pacf.entities.classes.aircraft;

import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.pacf.entities.ammo.AimSolver;
import nl.veltabex.pacf.entities.ammo.EntityBomb;
import nl.veltabex.types.Vector3;
import app.designer.annotations.ComponentInfo;

import org.simpleframework.xml.Element;

@ComponentInfo( name = "Bomb", description = "Deploy bombs against target" )
public class BomberActionDiveBomb extends BomberAction
{
	static final int BOMB_INTERVAL = 500;

	/**
	 * Constructor.
	 * 
	 * @param aircraft
	 */
	public BomberActionDiveBomb( @Element( name = "entity" ) EntityAircraft aircraft )
	{
		super( aircraft, null );
	}

	@Override
	public void update()
	{
		// The cooldown counts down by world.timeStepMillis each update until it reaches zero or
		// below.
		if ( bombCooldown > 0 )
		{
			bombCooldown -= world.timeStepMillis;
		}
		super.update();
	}

	@Override
	protected boolean isAttackRunning()
	{
		Vector3 targetPos = getTarget().getPosition();
		Vector3 pos = aircraft.getPosition();
		float distance = pos.distanceXY( targetPos );
		copyFrom( target.predictPosition( distance, aircraft.getMotionValue(), 1.5f ) );
		// The target altitude z takes the randomized release altitude chosen in startAttack.
		z = releaseAltitude;

		// Reaching the point within 20 units, or slowing below 25, restarts the action through
		// onEnter and ends this run.
		if ( isNear( aircraft.getNodePosition(), 20 ) || aircraft.getSpeed() < 25 )
		{
			onEnter();
			return false;
		}

		float roll = aircraft.getRoll();
		// hdg holds the pitch; a pitch above 25 or a roll beyond 3 degrees either way holds the
		// drop.
		float hdg = aircraft.getPitch();

		// drop bombs if aircraft is horizontally aligned.
		if ( roll > 3.0f || roll < -3.0f || hdg > 25 )
		{
			return true;
		}

		// cool down between drops
		if ( bombCooldown > 0 ) return true;

		// aim bomb at the target.
		float deltaZ = AimSolver.estimateDistance( aircraft.getMotionValue(), pos, aircraft.getForward(), target.getPosition().z );
		// Release when the estimated bomb travel and the target distance differ by less than 35;
		// for example, 310 against 290 gives 20.
		float deltaDistance = Math.abs( deltaZ - distance );

		// drop when aimed at target.
		if ( deltaDistance < 35 )
		{
			aircraft.weapons.launch( getTarget(), EntityBomb.class );
			// With a 16 ms time step, 500 takes 32 updates to reach zero or below.
			bombCooldown = BOMB_INTERVAL;
		}

		return true;
	}

	@Override
	protected void startAttack()
	{
		super.startAttack();
		releaseAltitude = randomAltitude( 40, 60 );
		// For example, a release altitude of 51.75 gives a drop duration of 3.
		dropDuration = releaseAltitude / 17.25f;
	}

	float			releaseAltitude;
	private float	dropDuration;
	int				bombCooldown	= 0;

	@Override
	protected float getApproachAltitude()
	{
		return randomAltitude( 60, 80 );
	}

	@Override
	protected float getApproachDistance()
	{
		return 200.0f;
	}

	@Override
	protected float getTransitAltitude()
	{
		return randomAltitude( 60, 80 );
		
	}

	@Override
	protected float getAttackAltitude()
	{
		return 0.75f;
	}

	@Override
	protected float getTransitRange()
	{
		return 500.0f;
	}

	@Override
	protected float getTransitSpeed()
	{
		return 0.75f;
	}

	@Override
	protected boolean isEngaged()
	{
		return aircraft.weapons.isLoaded( EntityBomb.class );
	}

	@Override
	public void onEnter()
	{
		super.onEnter();
		bombCooldown = 0;
	}

	public BomberActionDiveBomb( EntityAircraft f, EntityVisual target )
	{
		super( f, target );
	}

}
