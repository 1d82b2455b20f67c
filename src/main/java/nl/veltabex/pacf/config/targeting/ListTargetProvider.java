/*
 * Picks a random living entity from a shared list and keeps it until it dies. Dead entries are
 * pruned from the passed-in list itself.
 */
package nl.veltabex.pacf.config.targeting;

import app.base.World;

import java.util.Random;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityArrayList;

public class ListTargetProvider extends TargetProvider {

	private final EntityArrayList entities;

	public ListTargetProvider(World owner,EntityArrayList entities) {
		super(owner);
		this.entities=entities;
	}

	@Override
	public Entity getTarget() {
		if(target!=null && target.isAlive())
			return target;
		for(int i=0;i<entities.size();i++)
			if(!entities.get(i).isAlive()) {
				entities.remove(i);
				i--;
			}
		// An empty list yields null until entries are added.
		if(entities.isEmpty())
			target=null;
		else
			target=entities.get(new Random().nextInt(entities.size()));
		return target;
	}
}
