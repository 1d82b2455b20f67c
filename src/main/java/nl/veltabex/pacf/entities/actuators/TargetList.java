/*
 * An ArrayList of entities that accepts only live, targetable, non-duplicate entries and prunes
 * dead or distant ones when culled or sampled.
 */
package nl.veltabex.pacf.entities.actuators;

import java.util.ArrayList;
import java.util.Random;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.types.Vector3;

/** A list of objects to track */
public class TargetList extends ArrayList<Entity>
{
    private final Random random = new Random();

    private boolean isValid(Entity entity)
    {
        return entity != null && entity.isAlive();
    }

    public void cull(Vector3 position, float radius)
    {
        // After a removal the index steps back, so the element shifted into slot i is checked too.
        for (int i = 0; i < size(); i++) {
            Entity entity = get(i);
            if (isValid(entity) && position.isWithin(entity.getPosition(), radius)) {
                continue;
            }
            super.remove(i);
            --i;
        }
    }

    public Entity getRandom()
    {
        // Each invalid pick is removed, so the loop ends with a live entity, or with null once the
        // list is empty.
        while (!isEmpty()) {
            int index = random.nextInt(size());
            Entity entity = get(index);
            if (isValid(entity)) {
                return entity;
            }
            remove(index);
        }
        return null;
    }

    @Override
    public boolean add(Entity entity)
    {
        // Rejected entries return false instead of being added.
        if (!isValid(entity) || !entity.isTargetable() || contains(entity))
            return false;
        super.add(entity);
        return true;
    }
}
