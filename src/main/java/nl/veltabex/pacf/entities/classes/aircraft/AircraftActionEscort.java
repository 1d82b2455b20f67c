package nl.veltabex.pacf.entities.classes.aircraft;

import app.log.Log2;
import nl.veltabex.core.steering.InterceptBehavior;
import nl.veltabex.pacf.game.missions.builders.EntityGroupAircraft;
import nl.veltabex.types.Vector3;

/**
 * Used for escort fighters, this action causes a fighter to track a target and keep it at a fixed offset.
 */
public class AircraftActionEscort extends AircraftAction
{
	/**
	 * The formation offset is given once as the steering target position and never changes.
	 */
	private static Vector3		FORMATION_OFFSET= new Vector3( 5, -10f, 5f );
	private final EntityFighter	fighter;
	private final InterceptBehavior escortSteering;

	public AircraftActionEscort( EntityFighter fighter)
	{
		super( fighter );
		this.fighter = fighter;

		escortSteering = new InterceptBehavior( fighter );
		EntityGroupAircraft mbr = fighter.getMissionGroup();
		// Steering uses the speed and radius of the fighter's group, so the fighter must have a
		// group when it is built.
		escortSteering.configure( mbr.getSpeed(), mbr.getRadius() );
		escortSteering.setTargetPosition( FORMATION_OFFSET );
		fighter.setRole( EntityAircraft.AircraftRole.ESCORT );
	}

	@Override
	public void update()
	{
		Log2.setProfiling( escortSteering.isEnabled() );
		super.update();

		// keep track of the escort target; if it's invalid stop tracking
		EntityAircraft target = fighter.escortTarget;
		escortSteering.setTarget( target );
		// Once the target is gone, dead or crashing, the action moves on; the steering target is
		// still set first, null included.
		if( target == null || !target.isAlive() || target.isCrashing() ) {
			entity.actions.next();
		}
	}

	@Override
	protected void onEnter()
	{
		super.onEnter();
		escortSteering.setEnabled( true );
	}

	@Override
	protected void onExit()
	{
		super.onExit();
		escortSteering.setEnabled( false );
	}
}
