package nl.veltabex.pacf.score;

import app.base.World;

import app.physics.listeners.CollisionListener;
import app.host.Host;
import nl.veltabex.android.scoring.Scoring;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.entities.ammo.EntityBomb;
import nl.veltabex.pacf.entities.ammo.EntityGunFire3d;
import nl.veltabex.pacf.entities.ammo.EntityRocket;
import nl.veltabex.pacf.entities.ammo.EntityTorpedo;
import nl.veltabex.pacf.entities.classes.aircraft.EntityAircraft;

/**
 * Scoring for one mission: counts ordnance fired and hit, kills, losses and player deaths into a
 * single ScoreData shared with both listeners.
 */
public class PacificFighterScore extends Scoring implements CollisionListener
{
	/**
	 * the live result data
	 */
	protected ScoreData data = new ScoreData();
	
	/**
	 * Set by the newest constructor call, so it always refers to the last scoring system created.
	 */
	private static PacificFighterScore current;
	
	/**
	 * the FireListener listens for ordanance fired by the player
	 */
	private final FireListener fireListener;
	
	/**
	 * the KillListener listens to entities that are destroyed
	 */
	private final KillListener killListener;
	
	/**
	 * create a new scoring system
	 * @param game the game to attach to
	 */
	public PacificFighterScore(World game)
	{
		fireListener = new FireListener(game,data);
		killListener = new KillListener(game,data);
		game.addCollisionListener(this);
		// Published only after both listeners and the collision hook are registered, so getCurrent
		// never returns a half-built instance.
		current = this;
	}
	
	
	/**
	 * get the current scoring system
	 */
	public static PacificFighterScore getCurrent()
	{
		return current;
	}
	
	
	private static String getString(int r)
	{
		return Host.getString(r);
	}
	
	public ScoreData getData()
	{
		return data;
	}
	
	@Override
	public void notifyCollision(Entity obj1, Entity obj2)
	{
		// Everything is judged relative to the focus entity; with no focus no hit is counted.
		Entity f = obj1.world.getFocus();
		if(f==null) return;
		
		Entity shooter;
		Entity target;
		
		// Decides which side of the pair did the hitting: World passes the hitter (the ordnance or
		// the focus) first, so obj2 is the shooter only when it is the focus or owned by it.
		if(obj2==f || obj2.getOwner()==f)
		{
			shooter = obj2;
			target = obj1;
		}
		else
		{
			shooter = obj1;
			target = obj2;
		}
		
		//only count hits by the player, the player's ordnance or allies
		boolean playerShot = (shooter==f || shooter.getOwner()==f || shooter.isFriendly());
				
		if(playerShot)
		{
			//non-gun hits on a friendly target count as friendly fire, except the player itself hitting an aircraft
			if(target.isFriendly())
			{
				// Gun rounds and the player's own airframe hitting an aircraft are exempt; any
				// other player-side hit on a target is recorded.
				boolean fire = shooter instanceof EntityGunFire3d;
				if(!fire && shooter == f && target instanceof EntityAircraft)
					fire = true;
				if(!fire)
					data.userFriendlyFire.recordKill(target);
			}
			
			// Rockets are counted as hits here, although FireListener never counts them as fired.
			if(shooter instanceof EntityGunFire3d)
				data.hitRounds.addHit();
			else
			if(shooter instanceof EntityBomb)
				data.hitBombs.addHit();
			else
			if(shooter instanceof EntityTorpedo)
				data.hitTorpedoes.addHit();
			else
			if(shooter instanceof EntityRocket)
				data.hitRockets.addHit();
		}
	}
}
