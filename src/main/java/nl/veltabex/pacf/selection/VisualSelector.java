/*
 * Keeps a list of visuals that pass a filter, plus a cursor (index and current) that steps through
 * the list with wrap-around. Owners pass entities to updateVisual, which adds accepted ones once
 * and removes rejected ones. The world's despawn callback also removes entities. Stepping skips
 * entries the filter no longer accepts, and removing the current entity moves the selection on.
 */
package nl.veltabex.pacf.selection;

import app.base.World;
import app.physics.listeners.EntityObserver;
import java.util.ArrayList;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityVisual;

public class VisualSelector implements EntityObserver {

	private final World world;
	private final SelectionFilter filter;
	private final ArrayList<EntityVisual> visuals = new ArrayList<EntityVisual>();
	private int index = -1;
	private EntityVisual current;
	
	public VisualSelector(World world,SelectionFilter filter) {
		this.world = world;
		this.filter = filter;
		// Registering as a listener is what makes onDespawn run when an entity leaves the world.
		world.allVisuals.addListener(this);
	}

	private EntityVisual getVisualAt(int idx) {
		// Returns null for -1 or any index outside the list, which callers use to mean no
		// selection.
		return idx >= 0 && idx < size() ? visuals.get(idx) : null; 
	}
	
	private void removeEntity(Entity entity) {
		if(entity instanceof EntityVisual) {
			int idx = visuals.indexOf(entity);
			if(idx>=0) {
				visuals.remove(idx);
				// When an earlier entry is removed, the index moves down so it keeps pointing at
				// the same entity, for example index 3 becomes 2 after entry 1 is removed.
				if(idx<index) index--;
			}
		}
		
		// When the current entity leaves, the selection moves to the next accepted entry, or to
		// null if none is left.
		if(current == entity) selectNext();
	}
	
	public void updateVisual(EntityVisual entity) {
		if(filter.accepts(entity)) {
			if(!visuals.contains(entity)) {
				visuals.add(entity);
			}
		} else removeEntity(entity);
	}
	
	public int size() {
		return visuals.size();
	}
	
	public EntityVisual getCurrent() {
		if(current==null) selectNext();
		return current;
	}
	
	public World getWorld() {
		return world;
	}
	
	public EntityVisual next() {
		int nextIndex = findIndex(1);
		// next and previous only look ahead without moving the cursor, and return null when the
		// search ends back on the current index.
		return nextIndex == index ? null : getVisualAt(nextIndex);
	}
	
	public EntityVisual previous() {
		int nextIndex = findIndex(-1);
		return nextIndex == index ? null : getVisualAt(nextIndex);
	}
	
	public EntityVisual selectNext() {
		index = findIndex(1);
		current = getVisualAt(index);
		return current;
	}
	
	public EntityVisual selectPrevious() {
		index = findIndex(-1);
		current = getVisualAt(index);
		return current;
	}
	
	private int wrapIndex(int index,int delta) {
		final int s = size();
		if(s<=0) return -1;
		// A start index outside the list is treated as 0 before stepping. For example, with size
		// 4, index -1 and delta 1, the result is 1.
		index=index<0 || index>=s ? 0 : index;
		index+=delta;
		// Stepping wraps at both ends: 3 + 1 gives 0 for size 4, and 0 - 1 gives 3.
		if(index >= s) return 0;
		if(index < 0) return s-1;
		return index;		
	}

	public EntityVisual select(EntityVisual entity) {
		int idx = visuals.indexOf(entity);
		if(idx>=0) {
			index = idx;
			current = getVisualAt(index);
		} 
		return current;
	}
	
	public void reset() {
		
	}

	@Override
	public void onSpawn(Entity e) {
	}

	@Override
	public void onDespawn(Entity e) {
		removeEntity(e);
	}

	@Override
	public void onUpdate(Entity e) {
		
	}

	@Override
	public void onCollide(Entity e1, Entity e2) {
		
	}

	/**
	 * Finds the next valid index in the specified direction (delta)
	 * @param delta	The step direction, 1 or -1
	 * @return	The found index, the current index when only the current visual is still valid, or -1
	 */
	private int findIndex(int delta) {
		final int first = wrapIndex(index,delta);
		int idx = first;
		// Visits each position around the ring once, starting at first. With an empty list, first
		// is -1, so the loop ends after one pass.
		do {
			EntityVisual ev = getVisualAt(idx);
			if(ev!=null && filter.accepts(ev)) return idx;
			idx = wrapIndex(idx, delta);
		} while(idx != first);

		// If no entry is accepted, the current index is kept as long as current still passes the
		// filter.
		if(current!=null && filter.accepts(current)) return index;
		return -1;
	}
	
	public ArrayList<EntityVisual> getVisuals() {
		// The list itself is returned, so callers see later changes and can change it too.
		return visuals;
	}

	public int getHeader() {
		return filter.getHeader();
	}
}
