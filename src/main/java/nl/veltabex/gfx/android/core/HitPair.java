/*
 * Plain holder for a collision result: the two nodes that hit and one bounding box for each.
 */
package nl.veltabex.gfx.android.core;

import app.scene.api.Node;
import nl.veltabex.types.CornerBoundingBox;

public class HitPair 
{
	public Node first;
	public Node second;
	public CornerBoundingBox firstNormal;
	public CornerBoundingBox secondNormal;
}
