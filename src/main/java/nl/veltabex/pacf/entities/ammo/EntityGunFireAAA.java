/*
 * An anti-aircraft shell that damages only aircraft and bursts when it reaches its range. At the
 * burst it plays a throttled sound, spawns smoke and blasts an aircraft target. It then damages
 * the target, or the nearest enemy within a random radius, scaled by distance.
 */
package nl.veltabex.pacf.entities.ammo;

import app.base.World;
import app.effects.ParticleEffects;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.classes.aircraft.EntityAircraft;
import nl.veltabex.types.Vector3;

public class EntityGunFireAAA extends EntityGunFire3d {
	/* throttles the flak explosion sound */
	private static long lastSoundTime, soundInterval;

	public EntityGunFireAAA(Entity originator, World w, Vector3 relativePosition, Vector3 velocity, float zeroRange,
			float muzzleSpeed, float spreadCoeff, boolean addVisual) {
		super(originator, relativePosition, velocity, zeroRange, muzzleSpeed, 0.9f, MissionScene.material.gunDamage,
				spreadCoeff, addVisual);

		displayName = "AAA shell";
	}

	@Override
	protected int getDamage(Entity hitter) {
		if (!(hitter instanceof EntityAircraft))
			return 0;

		return damage;
	}

	@Override
	public void onMaxRange() {
		// play sound for AAA exploding without triggering a cacophony of
		// 3d sounds
		long now = System.currentTimeMillis();
		// Both timestamps are static and start at zero, so the first burst always plays a sound.
		// Later bursts from any AAA shell play one only after the random 250 to 350 ms interval
		// set by the last sound.
		if ((now - lastSoundTime) > soundInterval) {
			scene.playSound(getPosition(), "raw/rec_flakair.wav", 1.0f,
					(float) Math.random() * 0.4f + 0.8f, 200.0f, true);

			lastSoundTime = now;
			soundInterval = (int) (Math.random() * 100 + 250);
		}
		ParticleEffects.getInstance().spawnSmoke(getPositionPointer(), 1f);

		// only aircraft can be hit by AAA guns
		float murderRadius = (float) Math.random() * 5f + 9f;

		Entity fighter = target;
		if (fighter != null) {
			if (fighter instanceof EntityAircraft)
				((EntityAircraft) fighter).applyBlast(3.5f * murderRadius, getPositionPointer());
		}

		fighter = target;
		// With no target, it searches the opposite side: side 0 searches side 1, and any other
		// side searches side 0.
		if (fighter == null)
			fighter = world.findEntity(getSide() == 0 ? 1 : 0, getPositionPointer(), murderRadius);

		// if close to an aircraft, explode
		if (fighter != null && (fighter instanceof EntityAircraft)) {
			// This check is needed because a target that was already set may lie outside the
			// radius.
			float dist = getPositionPointer().distanceTo(fighter.getPosition());

			// too far away?
			if (dist > murderRadius)
				return;

			// set damage based on distance
			float dmgCoeff = 1 - dist / murderRadius;
			// With radius 10 and distance 5, the coefficient is 0.5, so damage is 1.1 times
			// gunDamage; it ranges from 1.6 times at the centre to 0.6 at the edge.
			damage = (int) (MissionScene.material.gunDamage * ((double) dmgCoeff + 0.6d));

			ParticleEffects.getInstance().spawnDust(fighter.getPosition(), 0.6f
					+ dmgCoeff * 3);
			fighter.onHit(this, null);
		}
	}
}
