/*
 * A bomb that loads its model and a looping fly sound, and passes blast handling to a BlastEffect.
 * An AimSolver decides when it detonates: attachTo initialises the solver, and each update steps
 * it by the world time step until it reports false, then detonates at the solver's trace.
 * computeImpact runs a separate shared solver to completion to predict the impact point.
 */
package nl.veltabex.pacf.entities.ammo;

import app.audio.AudioSource;
import app.base.AppState;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.gfx.android.core.HitPair;
import nl.veltabex.pacf.MessageQueue;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.resource.Resources2;
import nl.veltabex.types.Vector3;

public class EntityBomb extends EntityVisualWeapon {
	/**
	 * These are shared by every call to computeImpact, so each call overwrites the vector an
	 * earlier call returned.
	 */
	static private final AimSolver staticSolver = new AimSolver();
	static private final Vector3 tmpPosition = new Vector3();
	static private final Vector3 tmpRotation = new Vector3();

	private final AimSolver solver = new AimSolver();
	private final AudioSource flySound;
	private final BlastEffect hitHandler;

	public EntityBomb(EntityVisual cl, Vector3 relativePosition) {
		super(cl, AppState.currentScene.loadModel("raw/bomb_obj", null, null,
				MissionScene.weaponsTexture, null, null, false), relativePosition);

		displayName = MessageQueue.format(Resources2.Strings.ammo_typename_bomb, null);
		node.setViewDistance(85.0f);
		flySound = scene.createSound(null, "raw/rec_bombfly.wav", 0.7f, 1f, 200f);
		flySound.setFlags(true, false);
		hitHandler = new BlastEffect(world, flySound, this, Resources2.Strings.hit_by_bomb_, 6f, false);
	}

	public static Vector3 computeImpact(Entity ac) {
		tmpPosition.copyFrom(ac.getPosition());
		tmpRotation.copyFrom(ac.getRotation());
		staticSolver.init(ac.getSpeed(), tmpPosition, tmpRotation);
		// Steps in fixed 0.1 s increments until step returns false; the result is the same
		// tmpPosition vector that was handed to init.
		while (staticSolver.step(0.1f)) {
			// nothing to do
		}

		return tmpPosition;
	}

	@Override
	public int getDamage(Entity object) {
		return MissionScene.material.bombDamage;
	}

	@Override
	public void move() {
	}

	public void onDrop() {
		setLayer(1);
	}

	@Override
	public void attachTo(Entity object) {
		super.attachTo(object);

		solver.init(owner.getMotionValue(), node.position(), node.getRotation());
		node.attachSound(flySound);
	}

	@Override
	protected int getLaunchMessage(boolean human) {
		return human ? Resources2.Strings.bombs_away : 0;
	}

	@Override
	public boolean update() {
		if (!solver.step(world.timeStep)) {
			hitHandler.detonate(solver.getTrace());
		}

		// Pitch rises with height: at z 0 it is 0.8, and at z 200 it is 200/200/2 + 0.8 = 1.3.
		flySound.setSpeed(node.position().z / 200f / 2f + 0.8f);
		return true;
	}

	@Override
	public void onHit(Entity hitter, HitPair pair) {
		super.onHit(hitter, pair);
		hitHandler.onHit(hitter, pair);
	}
}
