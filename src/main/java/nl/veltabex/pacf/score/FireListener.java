/*
 * Counts ordnance fired by the focus entity. The constructor registers on the world's
 * linkedEntities list. Each spawned object owned by the focus is sorted into gun rounds, bombs or
 * torpedoes, and the matching fired counter in the shared ScoreData goes up. Other observer events
 * are ignored.
 */
package nl.veltabex.pacf.score;

import app.base.World;

import app.physics.listeners.EntityObserver;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.entities.ammo.EntityBomb;
import nl.veltabex.pacf.entities.ammo.EntityGunFire3d;
import nl.veltabex.pacf.entities.ammo.EntityTorpedo;

class FireListener implements EntityObserver
{
	private final World game;
	private final ScoreData data;
	
	public FireListener(World game, ScoreData data)
	{
		this.game = game;
		this.data = data;
		this.game.linkedEntities.addListener(this);
	}
	
	@Override
	public void onSpawn(Entity obj)
	{
		Entity f = game.getFocus();
		// The null check keeps spawns without an owner from matching while there is no focus,
		// because null==null would otherwise count them.
		if(f!=null && f==obj.getOwner())
		{
			if(obj instanceof EntityGunFire3d)
			{
				data.hitRounds.addFired();
			}
			else
			if(obj instanceof EntityBomb)
			{
				data.hitBombs.addFired();
			}
			else
			if(obj instanceof EntityTorpedo)
			{
				data.hitTorpedoes.addFired();
			}	
		}
	}
	
	@Override
	public void onUpdate(Entity obj)
	{

	}

	@Override
	public void onCollide(Entity obj1, Entity obj2)
	{
		
	}

	@Override
	public void onDespawn(Entity obj)
	{
	
	}
}
