package nl.veltabex.pacf.game.missions.builders;

import nl.veltabex.core.entity.Entity;

/**
 * Responsible for holding an entity. Used to be able to change FlightSpec's source/target, irrespective of the actual source & target
 */
public class EntityHolder
{
	Entity entity;

	/**
	 * Construct a new instance
	 */
	public EntityHolder()
	{
	}

	public Entity getEntity()
	{
		return entity;
	}

	/**
	 * Construct a new instance
	 */
	public EntityHolder(Entity entity)
	{
		super();
		this.entity = entity;
	}

	public void set(Entity entity)
	{
		this.entity = entity;
	}

}
