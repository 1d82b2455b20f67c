/*
 * Converts device tilt readings and gamepad axes into throttle, roll and pitch for the aircraft
 * that has the world's focus, and places the bomb or rocket impact marker. onOrientation smooths
 * the sensor angles and writes clamped yaw and pitch targets into static volatile fields.
 * onProgress receives the elapsed seconds, reads those targets or overwrites them from the
 * gamepad, and shapes them by the stick sensitivity. It then applies them directly, or in relative
 * mode integrates them over time. The sensor only feeds targets after start registers this object;
 * stop detaches it and recalibrate resets its reference.
 */
package nl.veltabex.pacf.control;

import app.base.FloatListener;
import app.base.MogaInput;
import app.base.World;

import nl.veltabex.core.entity.SteeredValue;
import nl.veltabex.gfx.android.OrientationSensor;
import nl.veltabex.gfx.android.OrientationSource;
import nl.veltabex.gfx.android.OrientationCallback;
import nl.veltabex.gfx.android.core.menu.InputKeys;
import nl.veltabex.pacf.BombMarker;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.cockpit.CockpitScreen;
import nl.veltabex.pacf.cockpit.SpeedLever;
import nl.veltabex.pacf.entities.ammo.EntityBomb;
import nl.veltabex.pacf.entities.ammo.EntityRocket;
import nl.veltabex.pacf.entities.classes.aircraft.EntityAircraft;
import nl.veltabex.types.Vector3;

/**
 * Turns tilt sensor and gamepad input into aircraft throttle and stick input,
 * and shows the bomb or rocket impact marker.
 */
public class AimAssist implements OrientationCallback, FloatListener
{
	// Latest stick targets, written by the sensor callback or from the gamepad.
	private static volatile float targetYaw;
	private static volatile float targetPitch;
	/**
	 * Sensor targets and relative-mode integrated values are clamped to plus or minus these
	 * limits, and dividing a target by its limit gives the fraction passed to shapeResponse.
	 */
	private static final float YAW_LIMIT = 60.0f;
	private static final float PITCH_LIMIT = 80.0f;
	/**
	 * Orientation source that calls onOrientation once start has registered this object with it.
	 */
	private final OrientationSource inputHandler = new OrientationSensor();
	private final CockpitScreen settings;
	private enum AimState { NEUTRAL, POSITIVE, NEGATIVE }
	/**
	 * Integrated stick position, used only in relative mode; it persists between calls so the
	 * stick holds its deflection when input returns to zero.
	 */
	private float yaw;
	private float pitch;
	/**
	 * Targets seen on the previous onProgress, compared with the current targets to classify how
	 * the input moved.
	 */
	private float lastInputYaw;
	private float lastInputPitch;
	private AimState lastVerticalState = AimState.NEUTRAL;
    private AimState lastHorizontalState = AimState.NEUTRAL;
    /**
     * Smoothed sensor angles: each onOrientation averages the new reading with the value kept
     * here.
     */
    private final Vector3 position = new Vector3();
    private final World world;
    private final SteeredValue tempEntity1, tempEntity2;
    private static final float HALF = 0.5f;

    /**
     * Constructor
     *
     * @param settings screen settings
     */
    public AimAssist(CockpitScreen settings, World w)
    {
		this.settings = settings;
        this.world = w;
        tempEntity1 = new SteeredValue(world, null, 0);
        tempEntity2 = new SteeredValue(world, null, 0);
	}


	/**
	 * Deflections strictly between -0.1 and 0.1 count as NEUTRAL, so -0.05 is NEUTRAL while
	 * exactly 0.1 is POSITIVE.
	 */
	private AimState stateOf(float deflection)
	{
		if (deflection < 0.1f && deflection > -0.1f)
		{
			return AimState.NEUTRAL;
		}
		else
		{
			return deflection < 0 ? AimState.NEGATIVE : AimState.POSITIVE;
		}
	}

    @Override
    public void onProgress(float deltaSeconds)
    {
	    EntityAircraft player = (world.getFocus() instanceof EntityAircraft) ? (EntityAircraft) world.getFocus() : null;
        // Called before the null check so the marker is hidden even when no aircraft has focus.
        updateTargetHint(player);
		if (player == null)
		{
			return;
		}
        final boolean usingMoga = MogaInput.isConnected();

        // Throttle spans from half the max speed up to the max; for a max speed of 200 that gives
        // min 100 and range 100.
        float min = player.getMaxSpeed() * HALF, range = (player.getMaxSpeed() - min);
		if (range < 0)
		{
			range = 0;
		}

        // Throttle from the gamepad axis, or else from the speed lever.
        float normalizedInput = usingMoga ? 1f - ((InputKeys.axisY2 + 1f) / 2f) : SpeedLever.notifyOwner();
        // Gamepad axis -1 maps to full throttle and +1 to the minimum. With axisY2 at 0 the input
        // is 1 - (1 / 2) = 0.5, so throttle is 100 + 100 * 0.5 = 150 for a max speed of 200.
        float throttle = min + (range * normalizedInput);

        // The speed target is set only while the second stick's X axis is within ±0.1 and
        // autopilot is off, so sideways deflection leaves it unchanged.
        if (Math.abs(InputKeys.axisX2) < 0.1f && !player.isAutoPilot())
        {
            player.motion.setTarget(throttle);
        }

        // Stick handling stops here for an inactive controller, a destroyed aircraft or one that
        // cannot maneuver; in that case yaw and pitch keep their last integrated values.
        if (!player.getController().isActive() ||  player.isDestroyed() || !player.canManeuver())
        {
            return;
        }

        // Autopilot levels the aircraft and skips all stick processing.
        if (player.isAutoPilot())
        {
            player.setRoll(0);
            player.setPitch(0);
            return;
        }

        // The gamepad replaces the sensor targets; axisY drives yaw and axisX drives pitch.
        if (usingMoga)
        {
            targetYaw = InputKeys.axisY * YAW_LIMIT;
            targetPitch = InputKeys.axisX * PITCH_LIMIT;
        }

		// Targets are turned into fractions of their limits, so shapeResponse works on roughly -1
		// to 1.
		float searchRange = targetYaw / YAW_LIMIT;
		float elevationRange = targetPitch / PITCH_LIMIT;
		// A sensitivity setting of 5 gives 0.5, which shapeResponse treats as linear; it is halved
		// when the cockpit reports the aircraft ready.
		float aimSensitivity = MissionScene.missionState.getStickSensitivity() / 10f;
        if (settings.isAircraftReady())
        {
            aimSensitivity *= 0.5f;
        }
		searchRange = shapeResponse(searchRange, aimSensitivity);
		elevationRange = shapeResponse(elevationRange, aimSensitivity);
		// In absolute mode these shaped values are the final output.
		float yawOutput = searchRange * YAW_LIMIT;
		float pitchOutput = elevationRange * PITCH_LIMIT;
		// The change since the last call is classified as neutral, positive or negative.
		float searchInputDelta = lastInputYaw - targetYaw;
		float elevationInputDelta = lastInputPitch - targetPitch;
        AimState currentHorizontalState = stateOf(searchInputDelta);
        AimState currentVerticalState = stateOf(elevationInputDelta);
		// In relative mode the stick rate is integrated into yaw and pitch, clamped to the limits,
		// and the results become the stick output.
		if (!MissionScene.missionState.isStickAbsolute())
		{
			// With sensitivity 0.5 the multiplier is 51, so a full deflection of 1 held for 0.1 s
			// adds 5.1 to yaw before clamping.
			float sensitivityMultiplier = aimSensitivity * 100f + 1f;
			yaw += (searchRange * deltaSeconds * sensitivityMultiplier);
			pitch += (elevationRange * deltaSeconds * sensitivityMultiplier);
			if (yaw < -YAW_LIMIT)
			{
				yaw = -YAW_LIMIT;
			}
			if (yaw > YAW_LIMIT)
			{
				yaw = YAW_LIMIT;
			}
			if (pitch < -PITCH_LIMIT)
			{
				pitch = -PITCH_LIMIT;
			}
			if (pitch > PITCH_LIMIT)
			{
				pitch = PITCH_LIMIT;
			}

			yawOutput = yaw;
			pitchOutput = pitch;
		}

        lastHorizontalState = currentHorizontalState;
        lastVerticalState = currentVerticalState;

		// Recorded after the comparison so that the next call measures its change against this
		// call's targets.
		lastInputPitch = targetPitch;
		lastInputYaw = targetYaw;

		// Yaw output drives the aircraft's roll.
		player.setRoll(yawOutput);
        player.setPitch(pitchOutput);
    }

	public void start()
	{
		inputHandler.start(this);
    }

	public void stop()
	{
        inputHandler.stop();
    }

    public void recalibrate()
    {
        inputHandler.resetReference();
    }

	/**
	 * At an adjuster of 0.5 the response is linear. Below 0.5 it blends toward 1 - cos(|x|·π/2),
	 * which is flatter near center, and above 0.5 toward sin(|x|·π/2), which is steeper; the blend
	 * weight is 2·|adjuster - 0.5|. For example, input 0.5 with adjuster 1.0 gives 0.707, and with
	 * adjuster 0 gives 0.293. The magnitude is clamped to [0,1] and the sign is restored at the
	 * end.
	 */
	private float shapeResponse(float input, float adjuster)
	{
	    if (adjuster == 0.5f)
	    {
            // linear response
	        return input;
	    }

	    float small = (input > 0) ? (input) : (-input);
        float h2 = (adjuster < 0.5f) ? 1f - (float) Math.sin(Math.PI / 2 - small * (Math.PI / 2)) : (float) Math.sin(small * (Math.PI / 2));
        float h3 = (adjuster < 0.5) ? (0.5f - adjuster) : (adjuster - 0.5f);
        float h4 = 1 - (h3 * 2);
        small = (small * h4) + (h2 * (1 - h4));

        if (small < 0)
        {
            small = 0;
        }
        else if (small > 1)
        {
            small = 1;
        }
        
        small = (input < 0) ? -small : small;

	    return small;
	}

    private void updateTargetHint(EntityAircraft aircraft)
    {
	    // The physics terrain is cast to BombMarker, so the marker calls below rely on that
	    // terrain type.
	    BombMarker m = (BombMarker) world.getPhysics().getTerrain();
        boolean rockets = getSettings().getWeaponClass() == EntityRocket.class;
        boolean bombs = getSettings().getWeaponClass() == EntityBomb.class;
        Vector3 t = null;
        
        // The marker is hidden when there is no aircraft, when it is destroyed or below height 2,
        // or when the selected weapon class is neither bombs nor rockets.
        if (aircraft == null || aircraft.isDestroyed() || aircraft.getPosition().z < 2 || (!bombs && !rockets))
        {
            m.updateMarker(false, null, 0);
            return;
        }

        if (bombs)
        {
            t = EntityBomb.computeImpact(aircraft);
        }
        else if (rockets)
        {
            t = EntityRocket.findImpactPoint(aircraft);
        }

        if (t != null)
        {
            // The marker grows with distance: an impact point 100 units away gives size 0.2 + 6 =
            // 6.2.
            float s = 0.2f + 0.06f * aircraft.getPosition().distanceTo(t); // size by distance
            m.updateMarker(true, t, s);
        }
        else
        {
            m.updateMarker(false, null, 0);
        }
    }

    @Override
    public void onOrientation(float xa, float xg, float y, float z, float x, float xms)
    {
	    // Each new reading gets half the weight, so a step from 0 to 10 reads 5, then 7.5, then
	    // 8.75.
	    position.x = (float) ((xa * HALF) + (position.x * 0.5));
	    position.y = (float) ((xg * HALF) + (position.y * 0.5));
	    position.z = (float) ((y * HALF) + (position.z * 0.5));

	    float rX = (position.x);
	    // rY is the smoothed second reading relative to x, and rZ is the negated third reading
	    // relative to xms.
	    float rY = (position.y - x);
	    float rZ = -(position.z - xms);

	    // Gain of 1.25 is applied before clamping, so 50 becomes 62.5 and is then clamped to 60.
	    rZ *= 1.25f;

        if (rZ < -YAW_LIMIT)
        {
            rZ = -YAW_LIMIT;
        }
        if (rZ > YAW_LIMIT)
        {
            rZ = YAW_LIMIT;
        }

	    targetYaw = rZ;

	    // Pitch is doubled before clamping, so 45 becomes 90 and is then clamped to 80.
	    rY *= 2;

	    if (rY > PITCH_LIMIT)
	    {
		    rY = PITCH_LIMIT;
	    }
	    if (rY < -PITCH_LIMIT)
	    {
		    rY = -PITCH_LIMIT;
	    }

	    targetPitch = rY;
    }

	public CockpitScreen getSettings()
	{
		return settings;
	}
}
