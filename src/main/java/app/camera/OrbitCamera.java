/*
 * Circles the followed entity by growing the yaw offset over time at a fixed shallow pitch.
 */
package app.camera;

import app.scene.api.Node;
import nl.veltabex.core.entity.EntityVisual;

/**
 * An orbitting camera
 */
public class OrbitCamera extends FreeCamera {
	float orbitSpeed = 10;

	public OrbitCamera(EntityVisual entity) {
		super(entity,null);
	}

	public OrbitCamera(EntityVisual entity, Node par) {
		super(entity, par);
		
	}

	@Override
	public boolean update(float seconds) {
		yawOffset += orbitSpeed * seconds;
		// Reset on every update, so it overrides any other pitch offset.
		pitchOffset = -10;
		return super.update(seconds);
	}

	@Override
	public String toString() {
		return "Orbit";
	}
}
