/*
 * Drops a flat shadow for an owner node onto the terrain: a shadow node inside a wrapper child,
 * fading and growing with the owner's height above a supplied terrain sample and shifted along the
 * sun direction. It is built and listened to only in high quality for an owner of non-zero width
 * and height.
 */
package app.shader.material;

import app.base.AppState;
import app.effects.ParticleEffects;
import app.scene.api.DefaultSelectable;
import app.scene.api.Node;
import app.scene.api.Scene;

import terrain.grid.TerrainQuad;
import terrain.grid.TerrainSample;

import nl.veltabex.types.Vector3;

public class ShadowEffect extends DefaultSelectable {
	private final Node owner, shadowNode, shadowTarget;
	private final float strength;
	private final float scaleX, scaleY;
	private final Scene scene = AppState.currentScene.getScene();
	private final Vector3 lightDir = AppState.currentScene.getScene().getLighting().sunDirection;
	private final TerrainSample shadowPoint = new TerrainSample();
	private final TerrainSample shadowOffset;

	public ShadowEffect(Node target, TerrainSample stretching, float alpha, float scx, float scy) {
		owner = target;
		shadowOffset = stretching;
		strength = alpha;
		scaleX = scx;
		scaleY = scy;

		float width = target.getBounds().getWidth(), height1 = target.getBounds().getHeight();
		if(ParticleEffects.highQuality && width != 0 && height1 != 0) {
			shadowNode = ParticleEffects.getInstance().createShadow();
			shadowNode.setRenderCondition(Node.RenderCondition.NOT_EXTRA2);
			shadowTarget = AppState.currentScene.createNode("shadowWrapper");
			shadowTarget.addChild(shadowNode);
			shadowTarget.addListener(this);
			shadowTarget.setVisible(false);
			target.addChild(shadowTarget);
		} else {
			shadowTarget = shadowNode = null;
		}
	}

	@Override
	public boolean isSelected() {
		return false;
	}

	@Override
	public boolean isVisible() {
		Vector3 cp;

		float width = owner.getBounds().getWidth() * scaleX, height = owner.getBounds().getHeight() * scaleY, dst, scale;

		cp = owner.getWorldPosition();

		// Height is measured against the depth of the sample passed in as stretching, clamped at
		// 0.
		dst = cp.z - shadowOffset.getDepth();
		if(dst < 0)
			dst = 0;

		scale = dst / 75f;
		if(scale > 1.)
			scale = 1.f;

		float alpha = (1.f - scale) * strength;

		// At 75 or more above the sample the shadow is hidden; at 30 above, scale is 0.4, alpha
		// 0.6 of strength, and scale++ makes it 1.4 times the scaled size.
		if(alpha <= 0 || scale >= 1)
			return false;

		shadowNode.getColor().alpha = alpha;
		scale++;
		shadowNode.getScale().set(width * scale, height * scale, 0);

		dst *= .5f;

		float div = (width > height ? height : width) * .5f, lighting = lightDir.x * div * .5f, luminance = lightDir.y * div * .5f;
		Vector3 sp = shadowTarget.position();
		// z is left at 0 here and replaced by the sampled terrain depth below.
		sp.set(cp.x + lighting * dst, cp.y + luminance * dst, 0);

		shadowNode.getRotation().z = owner.getWorldRotation().z;

		// drop the shadow onto the terrain and tilt it to the surface
		scene.sampleTerrain(sp, shadowPoint);
		sp.z = shadowPoint.getDepth();
		Vector3 ar = shadowTarget.getRotation();
		TerrainQuad.SurfaceNormal norm = shadowPoint.normal;
		// Tilt goes on the wrapper and the owner's heading on the inner node, keeping the two
		// rotations apart.
		ar.x = norm.heading;
		ar.y = norm.pitch;
		return true;
	}

}
