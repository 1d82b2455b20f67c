/*
 * Base for target selection: subclasses decide how getTarget fills or clears the shared target
 * field.
 */
package nl.veltabex.pacf.config.targeting;

import app.base.World;

import nl.veltabex.core.entity.Entity;

public abstract class TargetProvider {

	protected final World owner;
	protected Entity target;

	public TargetProvider(World owner)	{
		this.owner = owner;
	}

	public abstract Entity getTarget();
}
