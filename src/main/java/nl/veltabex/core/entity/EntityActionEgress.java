package nl.veltabex.core.entity;

import java.util.ArrayList;

import nl.veltabex.core.steering.ArriveBehavior;

/**
 * Flees from the other side's units of one class, then leaves the scene: the entity heads for a
 * point range units away from them and is removed there.
 */
public class EntityActionEgress extends EntityAction
{
    /**
     * One scratch list is shared by every instance; onEnter clears it after each query.
     */
    private static final ArrayList<Entity> found = new ArrayList<Entity>();

    private final Class<? extends Entity> fleeFrom;

    private final int range;

    private final ArriveBehavior steering;

    public EntityActionEgress(Entity entity, Class<? extends Entity> fleeFrom, int range)
    {
        super(entity);
        this.fleeFrom = fleeFrom;
        this.range = range;
        steering = new ArriveBehavior(entity);
    }

    /**
     * Picks the point away from the threats within range, or straight ahead when there are none.
     */
    @Override
    protected void onEnter()
    {
        // The flee point starts at the entity's own position and is then pushed out by range.
        copyFrom(entity.getPosition());
        float dx = 0, dy = 0;
        // The query is centred on this action's point, which is currently the entity's position.
        world.allVisuals.getObjects(this, range, fleeFrom, found, true);
        for (Entity e : found)
        {
            if (e.getSide() != entity.getSide() && e.isAlive())
            {
                // Each threat adds the vector from it to the entity, so farther threats pull
                // harder. A threat 30 units east adds (-30, 0).
                dx += x - e.getPosition().x;
                dy += y - e.getPosition().y;
            }
        }
        found.clear();
        float len = (float) Math.sqrt(dx * dx + dy * dy);
        // Zero when no live enemy is in range or their pulls cancel out; the entity then flees
        // along its forward direction.
        if (len == 0)
        {
            dx = entity.getForward().x;
            dy = entity.getForward().y;
            len = (float) Math.sqrt(dx * dx + dy * dy);
        }
        // When the forward vector is also zero, the point stays on the entity, and the next update
        // removes it at once.
        if (len > 0)
            translate(dx / len * range, dy / len * range, 0);
        // Steering is only driven for entities that have it; others never get near unless
        // something else moves them.
        if (entity.getSteering() != null)
        {
            steering.setTarget(this, 100f, 1f);
            steering.setEnabled(true);
        }
    }

    @Override
    protected void onExit()
    {
        if (entity.getSteering() != null)
            steering.setEnabled(false);
    }

    @Override
    public void update()
    {
        // Only the xy distance counts, so height makes no difference to arrival.
        if (entity.getPosition().distanceXY(this) < 100f)
        {
            entity.actions.next();
            entity.remove();
        }
    }
}
