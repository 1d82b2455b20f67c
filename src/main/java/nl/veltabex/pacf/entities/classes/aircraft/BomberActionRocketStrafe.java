/*
 * Rocket version of the strafing run, with a 250-unit strafe distance and a fixed lead speed of
 * 200. fire() launches one rocket at the aircraft's attack target each time the 350 pacer ticks.
 * The run repeats from a fresh onEnter until the rockets are spent and the aircraft is above
 * altitude 20. The designer's target list offers every visual on the opposing side.
 */
package nl.veltabex.pacf.entities.classes.aircraft;

import java.util.ArrayList;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.designer.core.ObjectProperty;
import nl.veltabex.pacf.entities.ammo.EntityRocket;
import app.designer.annotations.ChildListProvider;
import app.designer.annotations.ComponentInfo;
import app.moga.util.Pacer;

import org.simpleframework.xml.Element;

/**
 * Strafe attack behaviour. Use of rockets.
 * 
 * 
 */
@ComponentInfo( name = "Rocket launch", description = "Launch rockets at target" )
public class BomberActionRocketStrafe extends AircraftActionStrafe implements ChildListProvider
{

	private final Pacer rocketTimer;

	public BomberActionRocketStrafe( @Element( name = "entity" ) EntityFighter fighter )
	{
		this( fighter, null );
	}

	public BomberActionRocketStrafe( EntityFighter f, EntityVisual target )
	{
		super( f, target );
		rocketTimer = new Pacer( f.world, 350 );
		setStrafeDistance( 250 );
	}

	/**
	 * Fire one rocket at the target.
	 */
	@Override
	protected void fire()
	{
		if ( !rocketTimer.tick() )
		{
			return;
		}

		aircraft.weapons.launch( aircraft.attackTarget, EntityRocket.class );

		// Running out of rockets advances the action list at once, even in the middle of a strafe.
		if ( !aircraft.weapons.isLoaded( EntityRocket.class ) )
		{
			aircraft.actions.next();
		}
	}

	@Override
	protected void finish()
	{
		if ( !aircraft.weapons.isLoaded( EntityRocket.class ) && aircraft.getAltitude() > 20 )
		{

			super.finish();
		} else
		{
			// If rockets are left, or the altitude is 20 or lower, another run starts from
			// INGRESS.
			onEnter();
		}
	}

	@Override
	protected float getStrafeSpeed()
	{
		return 200;
	}

	@Override
	public ArrayList<? extends Object> getChildren( ObjectProperty member )
	{

		if ( member.isNamed( "target" ) )
		{
			// allow attack on all enemy entities
			ArrayList<Entity> entities = new ArrayList<>();
			for ( Entity d : entity.world.sideVisuals[entity.getSide() == 0 ? 1 : 0] )
			{
				entities.add( d );
			}
			return entities;
		}
		return null;
	}

}
