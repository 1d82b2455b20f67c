/*
 * Spins the first attached part about y at a rate set by the visual's motion value; later parts
 * are given the first part's rotation.
 */
package nl.veltabex.pacf.entities.actuators;

import app.base.World;
import app.base.AppState;
import app.scene.api.Node;

import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.core.entity.VisualBehavior;
import nl.veltabex.types.Vector3;

public class SpinnerActuator extends VisualBehavior
{
	private Node attachedPart;
	private Vector3 attachedSpin;

	public SpinnerActuator(final World world, final EntityVisual visual)
	{
		super(world, visual);
	}

	@Override
	protected boolean advance()
	{
		if(attachedPart != null)
		{
			// With timeStep 1 and motion 0.5, the part turns 11 degrees a step.
			attachedSpin.y = Vector3.normalizeAngle(attachedSpin.y + context.timeStep * visual.motion.getCurrent() * 22.0f);
		}
		// Always true, so the behavior stays active.
		return true;
	}

	public void attachPart(String path, Vector3 offset, float scale)
	{
		final Node node = AppState.currentScene.loadModel(path, null, null, null, null, null, false);
		node.position().copyFrom(offset);
		node.getScale().set(scale, scale, scale);
		node.setRenderCondition(Node.RenderCondition.CAMERA_Z_SMALLER_0);

		this.node.addChild(node);

		if(attachedPart == null)
		{
			attachedPart = node;
			// Holds the rotation vector itself, which advance writes into.
			attachedSpin = attachedPart.getRotation();
		}
		else
		{
			node.setRotation(attachedPart.getRotation());
		}
	}
}
