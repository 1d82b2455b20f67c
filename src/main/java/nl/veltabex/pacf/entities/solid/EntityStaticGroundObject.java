/*
 * Base for fixed scenery targets. Health is fixed per instance at construction, and the model is
 * loaded from the given mesh name with the shared scenery texture. Destruction spawns an explosion
 * scaled to the model size and removes the entity.
 */
package nl.veltabex.pacf.entities.solid;

import app.base.AppState;
import app.effects.ParticleEffects;
import app.scene.api.Node;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.designer.core.MapObject;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.classes.EntityGroundUnit;

public class EntityStaticGroundObject extends EntityGroundUnit implements MapObject
{
	private final int health;

	public EntityStaticGroundObject(Entity parent, String meshName, int health )
	{	
		super(parent, null);
		// Assigned before resetHealth below reads it.
		this.health = health;

		resetHealth();
		
		node = AppState.currentScene.loadModel(meshName, null, null, 
				MissionScene.sceneryTexture,
				null, null,
				false);
		node.setViewDistance(1000);
	}

	@Override protected void resetHealth()
	{
		setHealth(health);
	}

	@Override public void destroy()
	{
		super.destroy();
		// Explosion size is half the model's bounding radius; a radius of 20 gives size 10.
		ParticleEffects.getInstance().spawnExplosion((Node)null, getPosition(), node.getBounds().radius*0.5f );
		remove();
	}
}
