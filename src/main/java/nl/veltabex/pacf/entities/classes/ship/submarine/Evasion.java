package nl.veltabex.pacf.entities.classes.ship.submarine;

import app.log.Log2;
import app.moga.util.Stopwatch;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.entities.classes.ship.EntityShip;
import nl.veltabex.types.Vector3;

/**
 * Controller for evading submarines that come near a ship.
 */
public class Evasion {
    private final float torpedoRange = 2500.0f;
    private final float sonarRange = 350.0f;
    private final boolean enabled = true;
    private final Vector3 desiredPosition = new Vector3();
    private float throttle = 0.0f;
    private float elapsed = 0.0f;
    private final Stopwatch timer;
    private final float maxOffset = 100.0f;
    private final Vector3 scratch = new Vector3();
    private final EntityShip ship;

    /**
     * Creates a new Evasion controller
     *
     * @param ship the ship to control this evasion behavior for
     */
    public Evasion(EntityShip ship) {
        this.ship = ship;
        this.timer = new Stopwatch();
    }

    private void blend(Vector3 desiredPosition, float blend) {
        // Jitter writes into the shared scratch vector, so jp must be used before the next call.
        Vector3 jp = jitter(desiredPosition, blend);
        // With no active throttle the old point is dropped and blending starts from the incoming
        // position.
        if (throttle == 0.0f) {
            this.desiredPosition.copyFrom(desiredPosition);
        }
        // A blend of exactly 1 jumps fully to the new point; smaller blends move only a fifth of
        // the way, for example 0.5 moves 10 percent.
        float actualBlend = (blend == 1.0f) ? blend : blend * 0.2f;
        float dv = 1.0f - actualBlend;
        this.desiredPosition.set(
                (this.desiredPosition.x * dv) + (jp.x * actualBlend),
                (this.desiredPosition.y * dv) + (jp.y * actualBlend),
                (this.desiredPosition.z * dv) + (jp.z * actualBlend)
        );
        // Each blend restarts the fade timer and resets elapsed, so throttle comes back to full
        // strength.
        this.timer.start();
        throttle = blend;
        elapsed = 0.0f;
    }

    /**
     * Performs an evasion action against the given entity
     *
     * @param e  the entity to evade
     * @param distance the distance to the entity, compared against its scaled ranges
     * @return true if the entity is no submarine or is within torpedo evasion range, false otherwise
     */
    public boolean evade(Entity e, float distance) {
        if (!(e instanceof  EntitySubmarine)) {
            return true;
        }

        boolean blended = false;
        EntitySubmarine.TargetState target = ((EntitySubmarine) e).createTarget(ship);
        float r = ratio(target.torpedoRange, torpedoRange, distance);
        if (r > 0.1f) {
            blend(e.getPosition(), 1.0f);
            blended = true;
        }
        // The sonar test runs even after a torpedo match, so a second, weaker blend can follow the
        // full one.
        r = ratio(target.sonarRange, sonarRange, distance);
        if (r > 0.1f) {
            blend(e.getPosition(), r);
        }
        return blended;
    }

    /**
     * Returns the current evasion throttle (the amount of avoidance needed, 0 = none)
     *
     * @return the throttle
     */
    public float getThrottle() {
        // Throttle fades in a straight line with elapsed; at elapsed 0.5 a throttle of 1 reads as
        // 0.5.
        return throttle * (1.0f - elapsed);
    }

    /**
     * Return the speed limit, based on the current evasion throttle
     *
     * @return the speed limit
     */
    public float getSpeedLimit() {
        float t = 1.0f - getThrottle();
        // The limit runs from 104 with no throttle down to 4 at full throttle.
        return (maxOffset * t) + 4.0f;
    }

    private float ratio(float r, float max, float distance) {
        if (r == 0)
            return 0.0f;
        float m = max * r;
        // A zero distance is treated as 0.1 so the ratio stays just under 1 and does not count as a full
        // 1.
        if (distance == 0) {
            distance = 0.1f;
        }
        // distance is capped at m, so the ratio never goes below 0; for example max 350, factor 1
        // and distance 175 gives 0.5.
        if (distance > m) {
            distance = m;
        }
        float ret = 1.0f - (distance / m);
        Log2.setProfiling((ret >= 0 && ret <= 1));
        return ret;
    }

    /**
     * The the desiredPosition object position
     *
     * @return the position of the desired object
     */
    public Vector3 getDesiredPosition() {
        return desiredPosition;
    }

    private Vector3 jitter(Vector3 desiredPosition, float blend) {
        // Full blend gives no spread; lower blends scatter x and y by up to 100 and z by up to 50,
        // always upward.
        float spread = 1.0f - blend;
        scratch.set(
                desiredPosition.x + (float) Math.random() * spread * maxOffset,
                desiredPosition.y + (float) Math.random() * spread * maxOffset,
                desiredPosition.z + spread * (float) Math.random() * maxOffset * 0.5f
        );
        return scratch;
    }

    /**
     * Ticks over the controller, fading out the throttle as time passes since the last blend
     */
    public void tick() {
        if (elapsed == 1) {
            return;
        }
        long f = timer.elapsedSeconds();
        // The first second counts as one, so elapsed never starts below 1/30.
        if (f == 0) {
            f = 1;
        }
        // Throttle fades to nothing after 30 seconds; elapsed is then held at 1 and later ticks
        // return early.
        elapsed = f / 30.0f;

        if (elapsed >= 1.0f) {
            elapsed = 1.0f;
            throttle = 0.0f;
        }
    }
}
