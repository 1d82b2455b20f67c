/*
 * Turret controller built on AngleTracker. advance() re-aims at the held target each frame, copies
 * the angle onto the turret node and fires once reloaded and on target. setTarget turns a living
 * entity into an angle relative to the hull heading. A null or dead entity clears the target and
 * sends the turret back to angle 0.
 */
package nl.veltabex.pacf.entities.classes.tank;

import app.base.AppState;
import app.base.ScalingFrameSequencer;
import app.effects.ParticleEffects;
import app.scene.api.Node;
import app.scene.api.Particle;
import app.core.scene.api.SceneRenderer;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.actuators.AngleTracker;
import nl.veltabex.pacf.entities.ammo.EntityGunFireSurfaceToSurface;
import nl.veltabex.types.Vector3;

public class TankTurretGunner extends AngleTracker
{
	/**
	 * Milliseconds, counted down by frame time in advance().
	 */
	private static final int RELOAD_TIME = 5000;

	private final EntityTank tank;
	private final Node turretNode;
	/**
	 * Remaining reload in milliseconds; zero or below means ready to fire.
	 */
	private int reloadTimer=0;
	private EntityVisual target;

	public TankTurretGunner(EntityTank tank, Node turretNode)
	{
		super(tank.world, tank, 20f);
		this.tank = tank;
		this.turretNode = turretNode;
	}

	private void fire()
	{
		// A target that has moved beyond engage range is dropped rather than shot at.
		if (getTargetDistance()>EntityTank.maxEngageRange)
		{
			setTarget(null);
			return;
		}
		SceneRenderer r = AppState.currentScene;
		Particle p = r.createParticle(ParticleEffects.explodeTexture, new ScalingFrameSequencer(1.2f, 1.2f, 0,15,50,8, 0.15f));
		r.playSound(tank.getPosition(),"raw/rec_gun.wav", 1f,(float) Math.random()/5f+1.1f,100,true);
		Vector3 muzzlePos = p.position();
		// The muzzle point is given in turret-local space, then converted to world space in place.
		muzzlePos.set(0, 2.2f, 1.3f);
		turretNode.localToWorld(muzzlePos, muzzlePos);
		AppState.currentScreen.getPhysics().addParticle(p);
		// Adds the hull heading to the turret angle; the +360 keeps the value positive before the
		// modulo. Example: heading 350 and turret 30 give 740 % 360 = 20.
		float rot = (tank.getHeading()+360+current)%360;

		Entity bullet = new EntityGunFireSurfaceToSurface(tank, muzzlePos,
				target.getPosition(),
				rot,
				8f,
				325f, MissionScene.missionStateDisplay.tankShellDamage);
		bullet.target = target;
		context.linkedEntities.add(bullet);
	}

	@Override public boolean advance()
	{
		// Re-aims every frame because both the tank and its target move; a target that has died is
		// cleared here.
		setTarget(target);
		super.advance();
		turretNode.getRotation().z = getCurrent();

		if (reloadTimer>0)
			reloadTimer -= AppState.currentScreen.timeStepMillis;
		else
			if (target!=null)
				if (isAtTarget())
				{
					fire();
					// At 16 ms frames, the 5000 ms reload lasts about 313 frames.
					reloadTimer = RELOAD_TIME;
				}

		// Reports false only when resting on target with no target held, which is the idle angle
		// of 0.
		return !isAtTarget() || target!=null;
	}

	public EntityVisual getTargetEntity()
	{
		return target;
	}

	public float getTargetDistance()
	{
		// Returns 999999 when there is no target, so any real distance compares as closer.
		return target==null ? 999999f : tank.getPosition().distanceTo(target.getPosition());
	}

	public void setTarget(EntityVisual target)
	{
		if (target!=null && target.isAlive())
		{
			this.setTarget(tank.getPosition().angleTo(tank.getHeading(), target.getPosition()));
			this.target = target;
		}
		else
		{
			this.target = null;
			this.setTarget(0f);
		}
	}
}
