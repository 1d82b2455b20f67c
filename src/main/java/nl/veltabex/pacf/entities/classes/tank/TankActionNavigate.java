/*
 * Waypoint action whose own vector value is the target point, as scheduleNavigation fills it.
 * onEnter aims an ArriveBehavior at it, update() stops the tank and moves the queue on once it is
 * within 10 units, and onExit disables arrival.
 */
package nl.veltabex.pacf.entities.classes.tank;

import app.log.Log2;
import nl.veltabex.core.entity.EntityAction;
import nl.veltabex.core.steering.ArriveBehavior;
import nl.veltabex.pacf.MissionScene;

/**
 * 
 * Drives the tank to this waypoint.
 * 
 */
public class TankActionNavigate extends EntityAction
{
	final EntityTank tank;
	final float range;
	private final ArriveBehavior arrive;

	public TankActionNavigate( EntityTank tank )
	{
		// The default range is 0.8 × tankSpeed, so the ratio range/tankSpeed passed in onEnter
		// comes to 0.8.
		this(tank, MissionScene.missionStateDisplay.tankSpeed*0.8f );
	}

	public TankActionNavigate(EntityTank tank, float range)
	{
		super(tank);
		this.tank = tank;
		this.range = range;
		arrive = new ArriveBehavior(tank);
	}

	@Override public void update()
	{
		Log2.setProfiling(arrive.isEnabled());
		super.update();
		// The 10-unit arrival radius matches the one given to the arrive behaviour in onEnter.
		if ( tank.getPosition().isWithin(this, 10f))
		{
			tank.motion.snapTo(0f);
			// Moving to the next action triggers this action's onExit, which turns arrival off.
			tank.actions.next();  // queue up next action
		}
	}

	@Override public void onEnter()
	{
		super.onEnter();
		arrive.setTarget(this, 10, range/MissionScene.missionStateDisplay.tankSpeed);
		arrive.setEnabled(true);
	}

	@Override public void onExit()
	{
		super.onExit();
		arrive.setEnabled(false);
	}  
}
