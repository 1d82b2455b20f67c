/*
 * Base for bomber attacks built on the flank attack action, keeping a typed aircraft reference
 * next to the generic entity. Starting an attack hands a visual target to the aircraft's
 * attack-run camera unless that camera is already queued. For the designer's target property it
 * lists the opposing side's visuals: ships always, other entities only while no torpedo is loaded.
 */
package nl.veltabex.pacf.entities.classes.aircraft;

import java.util.ArrayList;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.designer.core.ObjectProperty;
import nl.veltabex.pacf.entities.ammo.EntityTorpedo;
import nl.veltabex.pacf.entities.classes.FlankAttackAction;
import nl.veltabex.pacf.entities.classes.ship.EntityShip;

public abstract class BomberAction extends FlankAttackAction
{
	protected EntityAircraft	aircraft;

	public BomberAction( EntityAircraft f )
	{
		super( f, null );
		this.aircraft = f;
	}

	public BomberAction( EntityAircraft f, EntityVisual target )
	{
		super( f, target );
		this.aircraft = f;
	}

	@Override
	protected void startAttack()
	{
		if ( getTarget() instanceof EntityVisual )
		{
			if ( !aircraft.attackRun.isQueued() )
			{
				aircraft.attackRun.setTarget( (EntityVisual) getTarget() );
				aircraft.attackRun.configure( 10, 7, "Bombing" );
				entity.world.getCameraController().addCamera( aircraft.attackRun );
			}
		}
	}
	
	
	@Override
	public ArrayList<? extends Object> getChildren( ObjectProperty member )
	{
		if ( member.isNamed( "target" ) )
		{

			ArrayList<Entity> targets = new ArrayList<Entity>();

			// A side index of 0 reads list 1; any other side reads list 0.
			for ( Entity d : entity.world.sideVisuals[entity.getSide() == 0 ? 1 : 0] )
			{
					if ( d instanceof EntityShip )
					{
						targets.add( d );
					} else
					{
						// skip entity if torpedo is loaded.
						if (aircraft.weapons.isLoaded( EntityTorpedo.class )) continue;
						
						targets.add( d );
					}
			}

			return targets;
		}

		return null;
	}

}
