/*
 * Simulates a dropped projectile step by step until it goes below the terrain. init turns a launch
 * speed and heading into a horizontal direction, a horizontal speed and a starting vertical rate.
 * Each step call then lowers the pitch, slows the horizontal speed, adds a growing drop and
 * samples the terrain. estimateDistance is a closed-form estimate of the same flight and needs no
 * instance.
 */
package nl.veltabex.pacf.entities.ammo;

import app.base.AppState;
import terrain.grid.TerrainSample;
import nl.veltabex.types.Vector3;

/***
 * Steps a falling projectile along its heading until it reaches the terrain
 */
public class AimSolver
{
    public static final float MAX_OFFSET = 75.0f;
    /**
     * Scratch vector shared by every instance and by estimateDistance; its contents only matter
     * within one call.
     */
    private static final Vector3 tmpVector = new Vector3();
    private float pitch;
    private Vector3 heading;
    private Vector3 position;
    private float height;
    private float horizontalSpeed;
    private float initialSpeed;
    private boolean done = false;
    private final Vector3 velocity = new Vector3();

    private final TerrainSample trace = new TerrainSample();

    /***
     * Lower the pitch and write it to the heading
     * @param deltaTime
     */
    private void updatePitch(float deltaTime)
    {
        // ascend/descend
        if (pitch > -85.0f)
        {
            // Pitch falls 30 degrees per second and stops at -85; heading.x stores it wrapped into
            // 0..360, so -30 becomes 330.
            pitch -= 30.0f * deltaTime;
            if (pitch < -85.0f) pitch = -85.0f;
        }
        heading.x = pitch >= 0.0f ? pitch : pitch + 360.0f;
    }

    public void init(float speed, Vector3 position, Vector3 heading)
    {
        // Position and heading are kept by reference, and step and updatePitch change them in
        // place.
        this.position = position;
        this.heading = heading;
        velocity.set(0.0f, speed, 0.0f);
        velocity.rotate(heading);

        pitch = Vector3.ORIGIN.pitchTo(velocity);
        // A downward launch seeds the vertical rate with its negative z; an upward launch starts
        // level at 0.
        height = (this.velocity.z < 0.0f ? this.velocity.z : 0.0f);

        horizontalSpeed = velocity.z = 0.0f;
        // z is zeroed first, so length() gives only the horizontal speed. It is kept both as the
        // decaying value and as the base for the decay.
        horizontalSpeed = initialSpeed = velocity.length();
        // velocity is reused as the direction of travel in the horizontal plane.
        velocity.set(0.0f, 1.0f, 0.0f);
        velocity.rotate(heading);
        velocity.z = 0.0f;
        done = false;
    }

    public boolean step(float timer)
    {
        updatePitch(timer);
        // simulate height loss
        if (height < MAX_OFFSET)
        {
            // height grows more negative by 75 each second, so the drop per step gets larger over
            // time.
            height += -(timer * MAX_OFFSET);
            if (height > MAX_OFFSET)
                height = MAX_OFFSET;
        }
        if (!done)
        {
            // Horizontal speed loses 10% of its initial value per second: an initial 100 with a
            // timer of 0.1 loses 1 per step.
            horizontalSpeed -= (initialSpeed / 100.0f * 10.0f * timer);
            tmpVector.copyFrom(velocity);
            tmpVector.scale(horizontalSpeed * 0.23f * timer);
            position.add(tmpVector);
            position.z += (height * 0.23f) * timer;
            AppState.currentScene.getScene().sampleTerrain(position, trace);
            // On reaching the ground the step still returns true once; the next call pins z to the
            // sampled depth and returns false.
            if (position.z < trace.depth)
            {
                done = true;
                position.z = trace.depth + 0.2f;
            }
            return true;
        }
        position.z = trace.depth;
        return false;
    }

    public TerrainSample getTrace()
    {
        return trace;
    }

    /***
     * Estimate the horizontal distance travelled before reaching the given depth
     * @param speed - initial speed
     * @param position - absolute position
     * @param heading - rotation
     * @param depth - terrain depth at the absolute position
     */
    public static float estimateDistance(float speed, Vector3 position, Vector3 heading, float depth)
    {
        float height = (position.z - depth);
        height = (height < 0 ? 0 : height);
        // t is the time needed to fall the height at 75 units per second.
        float t = height / 75.0f;
        tmpVector.set(0.0f, speed, 0.0f);
        tmpVector.rotate(heading);
        tmpVector.z = 0.0f;
        float maxSpeed = (float) tmpVector.length();
        float minSpeed = (float) (maxSpeed - (maxSpeed / 10.0f * t));
        // Averages the start and end horizontal speeds, times the 0.23 factor, over t. For
        // example, 150 above the depth gives t = 2 and speeds 100 and 80, so (23 + 18.4) * 2 / 2 =
        // 41.4.
        return ((maxSpeed * 0.23f) + (minSpeed * 0.23f)) * t / 2.0f;
    }
}
