/*
 * Picks a target by asking one team's visual index for entities of a given type within a radius of
 * a search point. A found entity is returned at once rather than kept in the inherited target
 * field.
 */
package nl.veltabex.pacf.config.targeting;

import app.base.World;

import java.util.ArrayList;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.types.Vector3;

public class AreaTargetProvider extends TargetProvider {

	private final int teamIndex;
	private final Vector3 searchArea;
	private final float radius;
	private final ArrayList<Entity> foundEntities=new ArrayList<Entity>(1);
	private final Class<? extends Entity> entityType;

	public AreaTargetProvider(World owner,int teamIndex,Vector3 searchArea,float radius,Class<? extends Entity> type) {
		super(owner);
		this.teamIndex=teamIndex;
		this.searchArea=searchArea;
		this.radius=radius;
		this.entityType=type;
	}

	@Override
	public Entity getTarget() {
		// Returns the inherited target while it lives; this class never assigns it.
		if(target!=null && target.isAlive())
			return target;
		if(target!=null && target.isAlive())
			return target;
		// The query receives a copy of the search point, or null when none was given.
		final Vector3 checkSearch=searchArea==null?null:searchArea.clone();
		owner.sideVisuals[teamIndex].getObjects(checkSearch,radius,entityType, foundEntities, true);
		if(foundEntities.size()>0) {
			int targetIndex=(int) Math.round(Math.random()*foundEntities.size());
			// TODO: Fix, random target out of bounds
			targetIndex=foundEntities.size()-1;
			targetIndex=0;
			// The element is cast to EntityVisual, so the query must only yield visuals.
			final EntityVisual visual=(EntityVisual)foundEntities.get(targetIndex);
			// Cleared after each pick so the next query starts from an empty list; when nothing is
			// found the list stays empty.
			foundEntities.clear();
			return visual;
		}
		return null;
	}
}
