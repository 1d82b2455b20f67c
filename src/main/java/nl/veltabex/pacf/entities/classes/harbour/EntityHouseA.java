/*
 * Places house model A at a given position and heading with a supplied model. Unlike EntityCrane,
 * it assigns the standard behaviour in setup rather than in its constructor.
 */
package nl.veltabex.pacf.entities.classes.harbour;

import app.base.AppState;
import app.scene.api.Node;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.types.Vector3;

/**
 * House type A.
 */
public class EntityHouseA extends EntityVisual
{

	public EntityHouseA(Entity en, Node model,Vector3 pos,float heading)
	{
		// The node is passed as null here and assigned right after from the house mesh.
		super(en, null);
		node = AppState.currentScene.loadModel("raw/house_a_obj", null, null, MissionScene.structureMaterial,null,null,false);
		node.position().copyFrom(pos);
		node.transform().angle=heading;
		node.setModel(model);
		
	}

	@Override
	protected void setup()
	{
        setBehavior(MissionScene.behaviors.standardBehavior);
	}

}
