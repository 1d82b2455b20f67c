/*
 * Returns one preset target until it dies, then null from then on.
 */
package nl.veltabex.pacf.config.targeting;

import app.base.World;

import nl.veltabex.core.entity.Entity;

public class FixedTargetProvider extends TargetProvider {

	public FixedTargetProvider(World owner,Entity target) {
		super(owner);
		this.target=target;
	}

	@Override
	public Entity getTarget() {
		// The dead target is dropped for good, so later calls keep returning null.
		if(target!=null && !target.isAlive())
			target=null;
		return target;
	}
}
