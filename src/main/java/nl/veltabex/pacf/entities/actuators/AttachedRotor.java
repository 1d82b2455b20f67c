/*
 * Eases a value and, as it changes, sets the z rotation of the first attached part to the negated,
 * wrapped value. For a player visual it also turns the visual's own node in proportion to the
 * value, the visual's speed and the time step.
 */
package nl.veltabex.pacf.entities.actuators;

import app.base.AppState;
import app.scene.api.Node;

import nl.veltabex.core.entity.EasedValue;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.types.Vector3;

public class AttachedRotor extends EasedValue
{
	private Node attached;
	private final float rotationScale;

	public AttachedRotor(final EntityVisual visual, float rotationScale)
	{
		super(visual.world, visual, 20.0f);
		// Stored pre-scaled, so a scale of 2 becomes 0.0002.
		this.rotationScale = rotationScale * 0.0001f;
	}

	/**
	 * Attaches a part to the node. Further parts share the first part's rotation.
	 */
	public void attachPart(final String path, Vector3 offset, float scale)
	{
		final Node node = AppState.currentScene.loadModel(path, null, null, null, null, null, false);
		node.position().copyFrom(offset);
		node.getScale().set(scale, scale, scale);
		node.setRenderCondition(Node.RenderCondition.CAMERA_Z_SMALLER_0);

		this.node.addChild(node);

		if(attached == null)
		{
			attached = node;
		}
		else
		{
			node.setRotation(attached.getRotation());
		}
	}

	@Override
	public boolean advance()
	{
		boolean moved = super.advance();

		if(attached != null && moved)
		{
			// Negated and wrapped: a current of 30 gives -30, then 330.
			float t = -this.getCurrent();
			if(t < 0.0f)
				t += 360.0f;
			attached.getRotation().z = t;
		}

		// turn the visual's node by the rotor value
		if(visual.isPlayer())
		{
			float d = node.getRotation().z + (this.getCurrent() * visual.getSpeed() * rotationScale * context.timeStep * 0.0005f);
			while(d < 0.0f)
				d += 360.0f;
			node.getRotation().z = Vector3.normalizeAngle(d);
		}

		// Stays active while easing, or while a player's rotor is off zero.
		return moved || (visual.isPlayer() && this.getCurrent() != 0.0f);
	}
}
