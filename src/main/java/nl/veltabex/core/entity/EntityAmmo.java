package nl.veltabex.core.entity;

import nl.veltabex.gfx.android.core.HitPair;
import nl.veltabex.types.Vector3;

/**
 * A projectile fired by another entity. It flies in the world's linked entities and collides
 * with every visual but its creator; transform holds its step per second.
 */
public abstract class EntityAmmo extends Entity
{
    /**
     * This is the velocity per second. For example, (100, 0, 0) with a timeStep of 0.02 moves 2
     * units a frame.
     */
    protected final Vector3 transform = new Vector3();

    private int hits;

    public EntityAmmo(Entity creator)
    {
        super(creator);
    }

    public Entity getCreator()
    {
        // The owner is the creator passed to the constructor.
        return owner;
    }

    @Override
    public void onHit(Entity hitter, HitPair hit)
    {
        // The hit is counted before super handles it, so isSpent is already true during that
        // handling.
        hits++;
        super.onHit(hitter, hit);
    }

    /**
     * True once the projectile has hit something.
     */
    public boolean isSpent()
    {
        return hits > 0;
    }

    /**
     * Radius within which the projectile hits.
     */
    public float getHitRadius()
    {
        return getRadius();
    }

    @Override
    public Vector3 getVelocity()
    {
        return transform;
    }

    @Override
    public void move()
    {
        // The stored position is moved in place instead of being replaced.
        Vector3 p = getPositionPointer();
        p.translate(transform.x * world.timeStep, transform.y * world.timeStep, transform.z * world.timeStep);
    }
}
