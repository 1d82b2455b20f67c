/*
 * Drives a downed aircraft through a stall and then a spinning dive, with a crash camera and a
 * dive sound. onEnter must run before update, because it sets the starting phase, the nose-down
 * pitch and the roll side. In the STALL phase nothing changes until the aircraft is airborne and
 * its pitch check passes. Then the engine sound is swapped for the dive sound and the phase
 * becomes DIVE. During the dive the roll keeps growing, the nose is pushed down to -80 degrees and
 * the sound pitch rises as altitude falls.
 */
package nl.veltabex.pacf.entities.classes.aircraft;

import app.camera.OrbitCamera;
import app.base.AppState;
import app.audio.AudioSource;

/**
 * A crashing aircraft. Stalls first, then dives towards the ground.
 */
public class AircraftActionCrash extends AircraftAction
{
	public final OrbitCamera   crashTask;
	private final AudioSource   diveSound;

	private boolean			diving			= true;
	/**
	 * Altitude where the dive began; updateDiveSound scales the sound speed against it.
	 */
	private float			startAltitude	= -1;
	private CrashPhase		phase;

	enum CrashPhase {
		STALL,		DIVE
	}

	public AircraftActionCrash( EntityAircraft aircraft )
	{
		super( aircraft );

		this.crashTask = new OrbitCamera( aircraft );
		this.crashTask.setHoldTime( 15f );

		diveSound = AppState.currentScene.createSound( null, "raw/rec_divebomb.wav", 0.8f, 1f, 225f );
		diveSound.setFlags( true, false );

		engageEnemies = false;
	}

	@Override
	public void update()
	{
		super.update();

		switch( phase ) {
		case STALL:
			// wait until the aircraft stalls
			if( aircraft.isAirborne() ) {
				if( aircraft.isPitchReady() ) {
					// stalled, start dive
					aircraft.node.detach( aircraft.engineSound );
					aircraft.node.attachSound( diveSound );

					startAltitude = aircraft.getNodePosition().z;

					phase = CrashPhase.DIVE;
					// Speed target for the dive.
					aircraft.motion.setTarget( 125f );
				}
			}
			break;

		case DIVE:
			// dive
			aircraft.setRoll( aircraft.getRoll() + ( world.timeStep * 50f * ( diving ? 1 : -1 ) ) );
			if( aircraft.getPitch() > -80f ) {
				// pull down nose
				aircraft.setPitch( aircraft.getPitch() - ( world.timeStep * 6f ) );
			}

			updateDiveSound();
			break;
		}
	}


	/**
	 * Updates the dive engine sound in relation to the aircraft altitude during this dive.
	 */
	public void updateDiveSound()
	{
		float altitude = aircraft.getPosition().z;
		if( altitude < 0f ) altitude = 0f;

		// The speed goes from 0.8 at the dive start to 1.3 at the ground, with altitude clamped at
		// zero. For example, a start of 100 and an altitude of 50 give 0.8 + 0.005 * 50 = 1.05.
		float sf = 0.5f / startAltitude;
		float speedPct = 0.8f + sf * ( startAltitude - altitude );

		diveSound.setSpeed( speedPct );
	}


	@Override
	public void onEnter()
	{
		super.onEnter();

		// disable steering
		aircraft.getSteering().setEnabled( false );
		// Nose between -20 and -30 degrees.
		aircraft.setPitch( -20f - (float)Math.random() * 10f );
		diving = aircraft.getRoll() > 0f;
		// The new random roll keeps the sign of the old roll but reaches at most 90 degrees, and
		// the dive phase keeps turning in that direction.
		aircraft.setRoll( (float)( diving ? 90 : -90 ) * (float)Math.random() );

		phase = CrashPhase.STALL;
		crashTask.configure( 30, 8f, "Crashing" );
		// The orbit camera follows the aircraft for 15 seconds, per the hold time set in the
		// constructor.
		entity.world.getCameraController().addCamera( crashTask );
		aircraft.node.detach( aircraft.engineSound );
	}

	@Override
	public void onExit()
	{
		super.onExit();
	}

	@Override
	public boolean isActive()
	{
		return true;
	}

	@Override
	public boolean isInterruptible()
	{
		return false;
	}

	@Override
	public String toString() {
		return "CRSH";
	}
}
