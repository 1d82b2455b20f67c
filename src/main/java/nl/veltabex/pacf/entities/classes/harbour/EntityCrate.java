/*
 * A harbour crate with 1000 health that is given a lifetime of 60 at setup. Destroying it spawns
 * an explosion at its position and then calls remove.
 */
package nl.veltabex.pacf.entities.classes.harbour;

import app.base.AppState;
import app.effects.ParticleEffects;
import app.scene.api.Node;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.pacf.MissionScene;

public class EntityCrate extends EntityVisual
{

	public EntityCrate(Entity en)
	{
		super(en, null);
		node = AppState.currentScene.loadModel("raw/crate_obj", null, null, MissionScene.structureMaterial,null,null,false);
		node.setHealth(1000f);
	}

	@Override
	protected void setup()
	{
		setLifetime(60);
	}

	@Override
	public void destroy()
	{
		super.destroy();
		// The explosion radius is 1.5 times the node's bounds radius, so a bounds radius of 2
		// gives 3.
		ParticleEffects.getInstance().spawnExplosion((Node) null, getPosition(), node.getBounds().radius*1.5f);
		remove();
	}
}
