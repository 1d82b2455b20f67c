/*
 * Attaches a flat fade node under a target and, on each visibility check, dims and shrinks it as
 * the target rises, offset along the sun direction at a fixed base height. The node exists, with
 * this effect as its listener, only in high quality for a target of non-zero width and height.
 */
package app.shader.material;

import app.effects.ParticleEffects;
import app.base.AppState;
import app.scene.api.DefaultSelectable;
import app.scene.api.Node;

import nl.veltabex.types.Vector3;

public class FadeEffect extends DefaultSelectable {
	private final Node target, fadeNode;
	private final float maxAlpha;
	private final boolean alignHeight;

	private float baseHeight;
	private boolean started;

	private final float scaleX, scaleY;

	public FadeEffect(Node target, float alpha, boolean height, float scx, float scy) {
		this.target = target;
		maxAlpha = alpha;
		alignHeight = height;
		scaleX = scx;
		scaleY = scy;

		float width = target.getBounds().getWidth(), height1 = target.getBounds().getHeight();
		if(ParticleEffects.highQuality && width != 0 && height1 != 0) {
			fadeNode = ParticleEffects.getInstance().createShadow();
			fadeNode.addListener(this);
			target.addChild(fadeNode);
		} else {
			fadeNode = null;
		}
	}

	@Override
	public boolean isSelected() {
		return false;
	}

	@Override
	public boolean isVisible() {
		// resolve the base height once, on the first update
		if(!started) {
			started = true;

			if(alignHeight) {
				// Climbs to the ancestor just below the root, one whose parent has no parent, and
				// uses the bottom of its bounds; without alignHeight the base stays 0.
				Node grandma = target;
				while(grandma.getParent() != null && grandma.getParent().getParent() != null)
					grandma = grandma.getParent();

				baseHeight = grandma.getWorldPosition().z + grandma.getBounds().getMinZ();
			}

			if(baseHeight < 0)
				baseHeight = 0;
		}

		float width = target.getBounds().getWidth() * this.scaleX, height = target.getBounds().getHeight() * this.scaleY, feelers,
				distance, dy, scalar, alpha;
		Vector3 position = target.getWorldPosition();

		distance = position.z;
		if(distance < 0)
			distance = 0;

		scalar = distance / 75f;
		if(scalar > 1)
			scalar = 1;

		// Height 0 gives scalar 1 and height 75 or more gives 0; at z 30 it is 0.6, so alpha and
		// size are 0.6 of their maxima.
		scalar = 1 - scalar;
		alpha = maxAlpha * scalar;

		if(alpha <= 0)
			return false;

		fadeNode.getColor().alpha = alpha;
		fadeNode.getScale().set(width * scalar, scalar * height, 0);

		Vector3 direction = AppState.currentScene.getScene().getLighting().sunDirection;
		// Offsets along the sun direction by a quarter of the smaller side, growing with half
		// the height.
		dy = (width > height ? height : width) * .5f;
		distance *= .5f;
		// width is reused as the x offset here, after the scale has already used it.
		width = direction.x * dy * .5f;
		feelers = direction.y * dy * .5f;
		fadeNode.position().set(position.x + width * distance, position.y + feelers * distance, baseHeight);
		fadeNode.getRotation().z = target.getWorldRotation().z;
		return true;
	}
}
