/*
 * Drives the crane's arm angle through AngleTracker. The constructor loads the arm body model and
 * places it at z 11.92471 with 1000 health and a CraneListener. It then attaches the model under
 * the owning entity's node.
 */
package nl.veltabex.pacf.entities.classes.harbour;

import app.scene.api.Node;
import app.scene.api.Selectable;

import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.pacf.entities.actuators.AngleTracker;
import nl.veltabex.pacf.MissionScene;

/**
 * Tracks the angle of the crane construction.
 */
public class CraneArm extends AngleTracker
{	
	final Selectable listener = new CraneListener(this);
	final Node bodyModel;
	
	public CraneArm(EntityVisual en)
	{
		super(en.world, en,10f);
		bodyModel = en.scene.loadModel("raw/crane_body_obj", null, null, MissionScene.structureMaterial,null,null,false);
		bodyModel.position().set(0f, 0f, 11.92471f);
		bodyModel.setListener(listener);
		bodyModel.setHealth(1000f);
		en.getNode().attach(bodyModel);
	}
}
