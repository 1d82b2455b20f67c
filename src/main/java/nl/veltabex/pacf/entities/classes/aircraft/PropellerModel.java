/*
 * Loads a translucent propeller model under a parent node and keeps its node so that it can be
 * placed and scaled later. A DragAction listener receives the node and the spin-speed source
 * passed in.
 */
package nl.veltabex.pacf.entities.classes.aircraft;

import app.base.AppState;
import app.effects.ParticleEffects;
import app.render.blend.BlendMode;
import app.scene.api.Node;
import nl.veltabex.core.entity.ClampedValue;
import nl.veltabex.pacf.MissionScene;

public class PropellerModel
{
	private final Node propellerNode;
	
	public PropellerModel(Node parent, ClampedValue spinSpeedSource)
	{
		propellerNode = AppState.currentScene.loadModel("raw/prop_obj",null, ParticleEffects.getLightEffectHigh(), MissionScene.propTexture, null,
				BlendMode.TRANS,false);
		// The model is limited to a view distance of 250, is drawn with depth order value 20000,
		// cannot be picked, and uses the same render condition as the overlay body model.
		propellerNode.setViewDistance(250.0f);
		propellerNode.addListener(new DragAction(propellerNode, spinSpeedSource));
		propellerNode.setDepthOrder(true,20000);
		propellerNode.setPickable(false);
		propellerNode.setRenderCondition(Node.RenderCondition.NOT_EXTRA2);

		parent.addChild(propellerNode);
	}
	
	public void setPosition(float x, float y, float z)
	{
		propellerNode.position().set(x, y, z);
	}
	
	/**
	 * Scales only x and z, leaving y at 1, so the disc grows in width and height without changing
	 * its thickness along y.
	 */
	public void setScale(float scale)
	{
		propellerNode.getScale().set(scale,1,scale);
	}
}
