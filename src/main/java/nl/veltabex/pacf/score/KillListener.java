package nl.veltabex.pacf.score;

import app.base.World;

import app.physics.listeners.EntityObserver;
import app.log.Log2;
import nl.veltabex.core.entity.Entity;

/**
 * Tracks landings on despawn and losses, kills and player deaths when entities in allVisuals are
 * destroyed (EntityList.notifyDestroyed calls onUpdate).
 */
class KillListener implements EntityObserver
{
	private final World game;
	private final ScoreData data;
	
	public KillListener(World game, ScoreData data)
	{
		this.game = game;
		this.data = data;
		this.game.allVisuals.addListener(this);
	}
	
	@Override
	public void onSpawn(Entity obj)
	{
		
	}

	@Override
	public void onDespawn(Entity obj)
	{
		// A landing counts only when the entity is despawned landed and not airborne.
		if(obj.isLanded() && !obj.isAirborne())
		{
			Log2.logDebug("SCOREDATA","Successfull landing detected");
			data.recordLanding();
		}
	}

	@Override
	public void onCollide(Entity obj1, Entity obj2)
	{
		
	}

	@Override
	public void onUpdate(Entity obj)
	{
		// Every destroyed entity counts a loss; anything not on the player's side counts as enemy.
		int alliedSide = game.getPhase();
		boolean airborne = obj.isAirborne();
		
		//what/who shot the object?
		Entity killer = obj.shooter;
		if(alliedSide == obj.getSide())
		{
			//if the entity is destroy we have lost it
			data.alliedLosses.recordKill(obj);
		}
		else
		{
			Entity f = game.getFocus();
			// A kill is credited only when the shooter is the focus entity or an allied entity; a
			// null shooter still counts as an enemy loss.
			if(killer!=null && (f==killer || killer.isFriendly()))
			{
				data.userEnemyKills.recordKill(obj);
			}
			data.enemyLosses.recordKill(obj);
		}
		
		if(obj==game.getFocus())
		{
			data.playerDeaths++;
		}
	}

}
