/*
 * Exposes a readable and writable speed together with a Placement for its bounds.
 */
package app.physics.listeners;

import app.scene.api.Placement;

public interface SpeedControl {
	float getSpeed();
	void setSpeed(float speed);
	Placement getBounds();
}
