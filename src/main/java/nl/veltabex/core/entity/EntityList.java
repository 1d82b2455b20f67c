package nl.veltabex.core.entity;

import java.util.ArrayList;

import app.base.World;
import app.physics.listeners.EntityObserver;

import nl.veltabex.types.BoundingBox;
import nl.veltabex.types.Vector3;

/**
 * A world list of entities. Adding an entity spawns it into the world (and into the list of its
 * side), removing it releases it; listeners hear of both and of destructions.
 */
public class EntityList extends ArrayList<Entity>
{
    private static final long serialVersionUID = 1L;

    /**
     * Entities that did work, and that did none, in the last frame.
     */
    public static int stats_updates, stats_updatesLazy;

    /**
     * A null value marks this as a side list. Such a list only stores entities and tells its
     * listeners.
     */
    private final EntityList[] sideLists;

    /**
     * Grows to hold the positions of the entities added, or null.
     */
    private final BoundingBox tag;

    private final ArrayList<EntityObserver> listeners = new ArrayList<EntityObserver>(2);

    public EntityList(int capacity, EntityList[] sideLists, World world, BoundingBox tag)
    {
        super(capacity);
        this.sideLists = sideLists;
        this.tag = tag;
    }

    /**
     * Spawns the entity: it joins its side's list, turns active and is told so. A list without
     * side lists is a side list and only mirrors the main one.
     */
    @Override
    public boolean add(Entity e)
    {
        // A side list never sets e.list, so this only stops a second add to the same main list.
        if (e.list == this)
            return false;
        super.add(e);
        if (sideLists != null)
        {
            e.list = this;
            // getSide() must be a valid index into sideLists.
            sideLists[e.getSide()].add(e);
            e.setActive(true);
            e.onActivate();
            // Entities without a position do not extend the bounds.
            if (tag != null && e.getPosition() != null)
                tag.extend(e.getPosition());
        }
        // Listeners hear of the spawn on side lists as well.
        for (int i = 0; i < listeners.size(); i++)
            listeners.get(i).onSpawn(e);
        return true;
    }

    /**
     * Releases the entity.
     */
    @Override
    public boolean remove(Object o)
    {
        // This goes through remove(int), so the release happens in one place.
        int i = indexOf(o);
        if (i < 0)
            return false;
        remove(i);
        return true;
    }

    @Override
    public Entity remove(int index)
    {
        Entity e = super.remove(index);
        // The entity is only released when this list is the one that spawned it.
        if (sideLists != null && e.list == this)
        {
            e.list = null;
            // On the side list this reaches remove(int) with sideLists null, so it only tells that
            // list's listeners.
            sideLists[e.getSide()].remove(e);
            e.setActive(false);
            e.onRelease();
        }
        for (int i = 0; i < listeners.size(); i++)
            listeners.get(i).onDespawn(e);
        return e;
    }

    @Override
    public void clear()
    {
        // Clearing only unlinks the entities. Nothing is released, no listener hears of it, and
        // the side lists are left as they were.
        for (int i = size() - 1; i >= 0; i--)
            if (get(i).list == this)
                get(i).list = null;
        super.clear();
    }

    /**
     * Updates every entity once; an inactive world updates nothing.
     */
    public void update(boolean active, int frameParity)
    {
        // The size is read on every pass because updates may add entities or remove them.
        for (int i = 0; i < size(); i++)
        {
            Entity e = get(i);
            if (!active)
            {
                // Inactive worlds count every entity as lazy, and nothing is moved.
                stats_updatesLazy++;
                continue;
            }
            if (e.update())
                stats_updates++;
            else
                stats_updatesLazy++;
            // Moves even when update reported no work.
            e.move();
            // The entity may have left the list during its update.
            if (i < size() && get(i) != e)
                i--;
        }
    }

    /**
     * Tells the listeners that the entity was destroyed.
     */
    public void notifyDestroyed(Entity e)
    {
        for (int i = 0; i < listeners.size(); i++)
            listeners.get(i).onUpdate(e);
    }

    /**
     * Tells the listeners that first has come into contact with second.
     */
    public void notifyCollide(Entity first, Entity second)
    {
        for (int i = 0; i < listeners.size(); i++)
            listeners.get(i).onCollide(first, second);
    }

    public void addListener(EntityObserver l)
    {
        // A listener added twice is kept once.
        if (!listeners.contains(l))
            listeners.add(l);
    }

    public void removeListener(EntityObserver l)
    {
        listeners.remove(l);
    }

    /**
     * Fills out with the entities within radius of pos, of class filter when it is not null.
     */
    public void getObjects(Vector3 pos, float radius, Class<?> filter, ArrayList<? super Entity> out, boolean clear)
    {
        // Without clear, the results are appended to what out already holds.
        if (clear)
            out.clear();
        for (int i = 0; i < size(); i++)
        {
            Entity e = get(i);
            if ((filter == null || filter.isInstance(e)) && e.getPosition().isWithin(pos, radius))
                out.add(e);
        }
    }

    /**
     * Fills out with the entities of class filter.
     */
    @SuppressWarnings("unchecked")
    public <T> void getObjects(ArrayList<T> out, Class<?> filter)
    {
        // The filter must match T, or reading out later throws ClassCastException.
        for (int i = 0; i < size(); i++)
            if (filter.isInstance(get(i)))
                out.add((T) get(i));
    }

    /**
     * Fills out with the entities within radius of pos in the xy plane.
     */
    public void getObjects2d(ArrayList<? super Entity> out, Vector3 pos, float radius, Class<?> filter)
    {
        // A side of -1 means any side.
        getObjects2d(out, pos, radius, filter, -1);
    }

    /**
     * As getObjects2d, of one side only when side is not -1.
     */
    public void getObjects2d(ArrayList<? super Entity> out, Vector3 pos, float radius, Class<?> filter, int side)
    {
        for (int i = 0; i < size(); i++)
        {
            Entity e = get(i);
            // The distance must be strictly under the radius, and height is ignored.
            if ((filter == null || filter.isInstance(e)) && (side == -1 || e.getSide() == side)
                    && e.getPosition().distanceXY(pos) < radius)
                out.add(e);
        }
    }
}
