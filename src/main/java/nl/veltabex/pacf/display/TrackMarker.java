package nl.veltabex.pacf.display;

import app.scene.api.Node;
import nl.veltabex.pacf.resources.ResourceEntry;
import nl.veltabex.types.Vector3;

abstract class TrackMarker {
	protected final Vector3 start = new Vector3();
	protected final Vector3 end = new Vector3();
	protected final Node node;
	protected final Node parentNode;
	protected final Vector3 anchor;

	/**
	 * Construct a marker and put it on the root node.
	 * 
	 * @param rootNode
	 * @param node
	 * @param position
	 * @param nodeHeight	Value set on the Z component of the node's rotation
	 * @param startDelta	Rotation around the Z axis applied to the start point
	 * @param isEmpty	When the resource is depleted, the node gets a different color offset to make it visually clear
	 */
	public TrackMarker(Node rootNode, Node node, Vector3 position, float nodeHeight, float startDelta, boolean isEmpty) {
		this.parentNode = rootNode;
		this.node = node;
		node.position().copyFrom(position);
		// This changes the caller's vector: position.y is lowered by 6 after the node has been
		// placed.
		position.y-=6;
		
		node.getRotation().z = nodeHeight;
		rootNode.addChild(node);
		
		// the anchor is the node position raised by the height of the root node
		float nodeSteeringGroup = rootNode.position().z;
		anchor = node.position().clone();
		anchor.z += nodeSteeringGroup;
		
		start.y = 6;
		// The start point is 6 units along y, turned by startDelta about Z, then moved onto the
		// anchor.
		start.rotate(0,0,startDelta);
		start.add(anchor); // dock the start point to the anchor...
		
		// The start point is forced to 2 units above the root node, whatever the rotation gave.
		start.z = nodeSteeringGroup + 2;
		end.copyFrom(node.position());
		if(isEmpty) {
			node.getBoundsColor().set(-0.5f,-1.5f,-1.5f,1.0f);
		} else {
			node.getBoundsColor().set(-0.4f,-0.4f,-0.4f,1.0f);
		}
	}

	public abstract boolean matches(ResourceEntry r);
}
