/*
 * Steers a ship away from terrain ahead. computeSteering probes up to three point pairs in front
 * of the ship, from far to near. On the first probe whose terrain sample has depth > 0, it points
 * the steering vector 25 degrees off the current angle, away from that side. If no probe hits, it
 * resets. The constructor sets weight 40 and period 3000.
 */
package nl.veltabex.pacf.entities.classes.ship;

import app.scene.api.Scene;
import terrain.grid.TerrainSample;
import nl.veltabex.core.steering.SteeringBehavior;
import nl.veltabex.types.Vector3;

public class ObstacleAvoidance extends SteeringBehavior
{
    /**
     * Static, so every instance shares this forward reach.
     */
    private static float avoidDistance = 400.0F;

    private final EntityShip    ship;        // convenience
    private final Scene         raycaster;   //shortcut to the currently active terrain raycaster
    private final TerrainSample probeResult; // mutable terrainRaycast result

    /**
     * Static scratch vector shared by every instance; it holds only the probe point currently
     * being tested.
     */
    private static final Vector3 probeVector = new Vector3();

    public ObstacleAvoidance(EntityShip ship)
    {
        super(ship);
        this.probeResult = new TerrainSample();
        this.ship        = ship;
        setWeight(40.0F);
        setPeriod(3000);
        raycaster = entity.getClock().getPhysics();
    }

    // Probes left and right of the heading; avoidDistance is the forward reach, maxDistance the sideways offset
    private boolean tryAvoid(Vector3 direction, float avoidDistance, float maxDistance)
    {
        // Offset in the ship's frame, with x sideways and y forward; the -x side is tested first,
        // so it wins when both sides hit.
        probeVector.set(-maxDistance, avoidDistance, 0.0f);
        final float heading = entity.getAngle();
        probeVector.rotate(0, 0, heading);
        probeVector.add(direction);

        if (raycaster.sampleTerrain(probeVector, probeResult).depth > 0.0f)
        {
            turnBy(25);
            return true;
        }

        probeVector.set(maxDistance, avoidDistance, 0.0f);
        probeVector.rotate(0, 0, heading);
        probeVector.add(direction);

        if (raycaster.sampleTerrain(probeVector, probeResult).depth > 0.0f)
        {
            turnBy(-25);
            return true;
        }

        return false;
    }

    private void turnBy(final int offsetAngle)
    {
        // normalizeAngle wraps the current angle plus the offset into range.
        final float avoidAngle = Vector3.normalizeAngle(entity.getAngle() + offsetAngle);

        set(0.0f, 1.0f, 0.0f);
        rotate(0.0f, 0.0f, avoidAngle);
        weight = 1.0f;
        length = ship.getProgress();
    }

    @Override
    protected void computeSteering()
    {
        final Vector3 position = entity.getPosition();
        float alteredAvoidDistance = avoidDistance;

        // First probe pair: 400 ahead and 200 to each side; a hit here skips the nearer probes.
        if (tryAvoid(position, alteredAvoidDistance, alteredAvoidDistance / 2.0f)) return;

        // The empty if bodies stop the chain at the first hit (200/100, then 10/200), so reset
        // runs only when all probes miss.
        if (tryAvoid(position, 200.0f, 100));
        else if (tryAvoid(position, 10.0f, 200));
        else reset();
    }
}
