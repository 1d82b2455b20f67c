package nl.veltabex.pacf.entities.classes.aircraft;

import app.moga.util.Pacer;
import nl.veltabex.pacf.MissionScene;

/**
 * This action makes the aircraft jink in random directions until the long timer has expired.
 */
public class AircraftActionJinx extends AircraftAction 
{
	final Pacer longTimer;
	final Pacer shortTimer;

	public AircraftActionJinx( EntityAircraft aircraft ) {
		super( aircraft );
		// Jinking ends after 2000 and a new manoeuvre comes every 500, in Pacer units, until the
		// first pick resets it.
		longTimer = new Pacer( aircraft.world, 2000 );
		shortTimer = new Pacer( aircraft.world, 500 );
	}

	@Override
	public void update() 
	{
		super.update();

		// keep the aircraft within the altitude limits
		if( aircraft.getPosition().z < 10 && aircraft.getPitch() < 0 ) {
			aircraft.setPitch( 0 );
		}
		// Within 10 of the ceiling a climb is levelled out and a new manoeuvre is picked at once.
		if( aircraft.getPosition().z > MissionScene.missionStateDisplay.maxAltitude-10 && aircraft.getPitch() > 0 ) {
			// level out
			aircraft.setPitch( 0 );
			jinxManeuver();
		}

		if( longTimer.getPeriod() != 0 && longTimer.tick() && !done ) {
			// continue with the next action
			aircraft.actions.next();
			return ;
		}

		if( shortTimer.tick() ) {
			jinxManeuver();
		}
	}

	public void jinxManeuver() 
	{
		// choice is only 0 to 2; case 3 is reached only when case 2 falls through because the
		// aircraft is too high.
		int choice = (int)( (float)Math.random() * 3f );
		float r = (float)Math.random();
		switch( choice ) {
		// level flight, roll left
		case 0:
			aircraft.setPitch( 0 );
			aircraft.setRoll( -10f-( r * 20f ) );
			break;

			// level flight, roll right
		case 1:
			aircraft.setPitch( 0 );
			aircraft.setRoll( 10f + r * 20f );
			break;

			// jump up
		case 2:
			// make sure we're not too high
			if( aircraft.getPosition().z < MissionScene.missionStateDisplay.maxAltitude-15f ) {
				aircraft.setPitch( 20f+(r*30f) );
				aircraft.setRoll( -10f+(r*20f));
				break;
			}

			// jump down
		case 3:
			if( aircraft.getPosition().z > 15f ) {
				aircraft.setPitch( -20f-(r*15f) );
				aircraft.setRoll( -10f+(r*20f));
			} else {
				aircraft.setPitch( 0 );
				aircraft.setRoll( -10f-(r*20f));
			}
			break;
		}

		// randomize timer a bit to create some variation
		shortTimer.updatePeriod( 2000 + (int)( 500 * aircraft.getSkill() * Math.random() ) );
	}

	@Override
	public void onEnter() {
		super.onEnter();
		// Each jink lasts the full period: a reset pacer fires on its next tick, and that tick
		// starts a new period.
		longTimer.reset();
		longTimer.tick();
		shortTimer.reset();
	}

	@Override
	public String toString() {
		return "JINX";
	}
}
