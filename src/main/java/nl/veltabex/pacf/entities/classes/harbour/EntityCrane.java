/*
 * A shipyard crane ground unit that loads its base model at a given position and heading, then
 * builds a CraneArm on top. Each update, once the arm is ready and the pacer fires, it swings the
 * arm between 0 and 135 and picks a fresh random wait.
 */
package nl.veltabex.pacf.entities.classes.harbour;

import app.moga.util.Pacer;
import app.base.AppState;
import app.scene.api.Node;

import java.util.Random;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.entities.classes.EntityGroundUnit;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.types.Vector3;

/**
 * Crane in the shipyard.
 */
public class EntityCrane extends EntityGroundUnit
{
	private static final Random random = new Random();

	private final Pacer cooldown;
	private final CraneArm arm;
	
	public EntityCrane(Entity en, Node model,Vector3 pos,float heading)
	{
		// The node is passed as null here and assigned on the following lines.
		super(en, null);
		
		this.cooldown = new Pacer(en.world, 8000);
		node = AppState.currentScene.loadModel("raw/crane_base_obj", null, null, MissionScene.structureMaterial,null,null,false);
		node.position().copyFrom(pos);
		node.transform().angle=heading;
		node.setModel(model);
		
		// This must come after node is set, because the CraneArm constructor attaches its body to
		// this entity's node.
		arm = new CraneArm(this);

		setBehavior(MissionScene.behaviors.standardBehavior);

		// give it more space
		getNode().getBounds().radius *= 1.5f;
		
		collidable=true;
		node.setHealth(1000f);
		
		
	}
	
	@Override
	protected void setup()
	{
	
	}
	
	@Override
	public boolean update()
	{
		if (!super.update())
			return false;

		if (isStopped())
			return true;
		
		//
		// do not handle any mechanics while arm is busy
		//
		if (!arm.isReady())
			return true;
		//
		// swing the arm to its other position once the cooldown elapses
		//
		if (cooldown.tick())
		{
			// nextInt(5000) yields 0 to 4999, so every later period lies between 5000 and 9999.
			// Only the first wait uses the 8000 from the constructor.
			cooldown.updatePeriod(random.nextInt(5000) + 5000);
			// An angle of exactly 0 sends the arm to 135; any other angle sends it back to 0.
			arm.setTarget(arm.getAngle() == 0 ? 135 : 0);
		}
		
		return true;
	}
}
