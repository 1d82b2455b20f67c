/*
 * Builds the hangar display for one weapon resource. TrackMarker places the node, and the
 * constructor then spawns a large plane at the node's origin and five small ones at fixed offsets
 * around it. offsetPoint converts each offset from the marker node's space into the root node's
 * space. The matches method compares the held resource with a given entry.
 */
package nl.veltabex.pacf.display;

import app.scene.api.Node;
import nl.veltabex.pacf.resources.ResourceEntry;
import nl.veltabex.pacf.resources.WeaponResource;
import nl.veltabex.types.Vector3;

class ResourceMarker extends TrackMarker {
	private final WeaponResource resource;

	public ResourceMarker(Node rootNode, Node node,Vector3 position, HangarSpawner hangarSpawner, WeaponResource resource) {
		// A zero count marks the marker as empty, which selects the darker bounds color in
		// TrackMarker.
		super(rootNode,node,position,250,210,resource.getCount()==0);
		this.resource = resource;
	
		hangarSpawner.spawnPlane(4,6,250,offsetPoint(0f,0f,0f));
		
		// The offsets come in pairs mirrored in x, with one extra point on the centre line further
		// along y.
		hangarSpawner.spawnPlane(0.6f,0.8f,250,offsetPoint(-0.5919f,0.7818f,0));
		hangarSpawner.spawnPlane(0.6f,0.8f,250,offsetPoint(0.5919f,0.7818f,0));
		
		hangarSpawner.spawnPlane(0.6f,0.8f,250,offsetPoint(-0.5919f,-1.0049f,0));
		hangarSpawner.spawnPlane(0.6f,0.8f,250,offsetPoint(0.5919f,-1.0049f,0));
		
		hangarSpawner.spawnPlane(0.3f,0.5f,250,offsetPoint(0.0f,1.5620f,0));
	}
	
	/**
	 * Transforms an offset in the space of the marker node into the space of the root node
	 */
	private Vector3 offsetPoint(float offX, float offY, float offZ) {
		final Vector3 finalPoint = new Vector3();
		final Vector3 offset = new Vector3(offX,offY,offZ);
		// node and parentNode are set by the super constructor, so the offset is converted using
		// the node's final placement.
		node.toNodeSpace(offset, finalPoint, parentNode);
		return finalPoint;
	}
	
	/**
	 * @return	What it represents
	 */
	public WeaponResource getResource() {
		return resource;
	}
	
	@Override
	public boolean matches(ResourceEntry r) {
		return resource.equals(r);
	}
}
