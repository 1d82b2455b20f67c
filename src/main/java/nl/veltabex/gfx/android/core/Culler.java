/*
 * Decides whether a scene node should be drawn. updateCamera must be called first: it places a
 * shared test point SCALE units out from the camera along its pitch and heading, and it derives a
 * zoom factor from the viewport height. isVisible then checks range, parent state and a sphere
 * around that point.
 */
package nl.veltabex.gfx.android.core;

import app.scene.api.Placement;
import app.scene.api.Tuple3;
import nl.veltabex.types.CornerBoundingBox;
import nl.veltabex.types.Vector3;

public class Culler 
{
	public static final float SCALE = 1000.0f;
	private float zoom;
	
	public static final Vector3 scratchVector = new Vector3();
	
	public Culler()
	{
		zoom = 1.0f;
	}

	public void updateCamera(Placement camera, Tuple3 viewPort) 
	{
		scratchVector.set(0, SCALE, 0);
		Vector3 position = camera.position();
		scratchVector.rotate(position.pitchTo(camera.getRotation()), 0, position.headingTo(camera.getRotation()));		
		scratchVector.add(position);
		// With a viewport height of 120 the zoom is 0.5, which halves every node's effective range
		// in isVisible.
		zoom = (60f / viewPort.getY());		
	}
	
	public boolean isVisible(SceneNode2 node, Vector3 position)
	{
		// A range of 0 means the node is never culled.
		if (node.getRange() == 0) return true;
		if ((node.distance) > (node.getRange() * zoom)) return false;
		if (node.parent != null)
			if (!node.parent.visible)
				return node.parent.active;

		CornerBoundingBox bs = node.getBounds();
		// SCALE is added because the test point lies SCALE units from the camera; a node without
		// bounds gets a radius of 15.
		float radius =  SCALE + (bs != null ? bs.radius * node.getScale().x : 15);
		
		if (!position.isWithin(scratchVector, radius))
			return false;
		
		return true;
	}
	
	public float getZoom()
	{
		return zoom;
	}
}
