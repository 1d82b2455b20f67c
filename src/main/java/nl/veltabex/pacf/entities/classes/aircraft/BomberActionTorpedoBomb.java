package nl.veltabex.pacf.entities.classes.aircraft;

import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.ammo.EntityTorpedo;
import nl.veltabex.types.Vector3;
import app.designer.annotations.ComponentInfo;
import app.moga.util.Pacer;

import org.simpleframework.xml.Element;

@ComponentInfo( name = "Torpedo bomb", description = "Deploy torpedo against target" )
public class BomberActionTorpedoBomb extends BomberAction
{
	/**
	 * Steering toward the target is updated only every 2000 ms.
	 */
	private final Pacer torpedoTimer = new Pacer( world, 2000 );
	private final EntityAircraft aircraft;

	/**
	 * Constructor.
	 * 
	 * @param aircraft
	 *            the aircraft entity.
	 */
	public BomberActionTorpedoBomb( @Element( name = "entity" ) EntityAircraft aircraft )
	{
		super( aircraft, null );
		this.aircraft = aircraft;
		steering.setEnabled( true );
	}

	@Override
	protected void startAttack()
	{
		if ( getTarget() != null )
		{
			if ( !aircraft.attackRun.isQueued() )
			{
				aircraft.attackRun.setTarget( (EntityVisual) getTarget() );
				aircraft.attackRun.configure( 10, 16.0f, "Torpedo run" );
				entity.world.getCameraController().addCamera( aircraft.attackRun );
			}
		}
	}

	@Override
	protected boolean isAttackRunning()
	{
		Vector3 pos = aircraft.getPosition();
		float distance = pos.distanceTo( target.getPosition() );

		if ( torpedoTimer.tick() )
		{
			// steer towards the predicted target position.
			Vector3 p = target.predictPosition( distance, MissionScene.missionStateDisplay.takeoffSpeed, 0.0f );

			pos.headingTo( p );
			copyFrom( pos );
			x = p.x;
			y = p.y;
			z = 13.0f;
		}

		// too close to the target, reset the attack
		if ( distance < 150 )
		{
			onEnter();
			return true;
		}

		// drop torpedo if aircraft is horizontally aligned and low enough.
		boolean onTarget = Math.abs( aircraft.getRoll() ) < 3.0f && Math.abs( aircraft.getPitch() ) < 5.0f;
		// Releases only when roll is under 3 degrees, pitch under 5, and height at most 15; it
		// then returns false to end the attack.
		if ( !onTarget || pos.z > 15 )
		{
			return true;
		} else
		{
			// One torpedo per aligned update; isEngaged becomes false once none remain.
			aircraft.weapons.launch( getTarget(), EntityTorpedo.class );
			return false;
		}
	}

	@Override
	protected float getTransitAltitude()
	{
		return randomAltitude( 60.0f, 80.0f );
	}

	@Override
	protected float getApproachAltitude()
	{
		return 16;
	}

	@Override
	protected float getApproachDistance()
	{
		return 300.0f;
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
		return aircraft.weapons.isLoaded( EntityTorpedo.class );
	}

	@Override
	public void onExit()
	{
		super.onExit();
	}

	/**
	 * Constructor with an initial target.
	 */
	public BomberActionTorpedoBomb( EntityAircraft f, EntityVisual target )
	{
		super( f, target );
		this.aircraft = f;
	}
}
