/*
 * Builds the hangar display for one aircraft resource. The constructor lets TrackMarker place the
 * aircraft's node under the root node, then resets the aircraft's state and controls, lifts and
 * turns the node, and has the HangarSpawner add one large plane under the aircraft and a small one
 * under each wingtip. The matches method compares the held resource with a ResourceEntry, so
 * callers can find the marker for a given entry.
 */
package nl.veltabex.pacf.display;

import app.scene.api.Node;
import nl.veltabex.pacf.entities.classes.aircraft.EntityAircraft;
import nl.veltabex.pacf.entities.classes.aircraft.models.AircraftModel;
import nl.veltabex.pacf.resources.AircraftResource;
import nl.veltabex.pacf.resources.ResourceEntry;
import nl.veltabex.types.Vector3;

class AircraftMarker extends TrackMarker {
	private final AircraftResource resource;
	private final EntityAircraft aircraft;

	public AircraftMarker(Node rootNode, EntityAircraft aircraft, AircraftResource resource,Vector3 position, HangarSpawner hangarSpawner) {
		// The last argument is true when the resource count is zero, and TrackMarker uses it to
		// choose the node's bounds color.
		super(rootNode,aircraft.getNode(),position,110,150,resource.getCount()==0);
		this.resource = resource;
		this.aircraft = aircraft;
		aircraft.resetState();
		aircraft.resetControls();
		
		// display the aircraft itself...
		aircraft.getNodePosition().z = aircraft.launchOffset;
		// Just above, the z position that TrackMarker copied from position is replaced by
		// launchOffset, and the z angle gets the same 110 that was passed to super as nodeHeight.
		aircraft.getNodeAngles().z = 110;
		rootNode.addChild(aircraft.getNode());
		
		// This runs after the z position is changed, so the plane is spawned at the node's final
		// position.
		hangarSpawner.spawnPlane(6,8,110,aircraft.getNodePosition());
		
		// left and right wingtips...
		final Vector3 leftWingTip = new Vector3();
		final Vector3 rightWingTip = new Vector3();
		// getWingTips fills both vectors only after the node has been placed, so the small planes
		// follow the raised aircraft.
		aircraft.getWingTips(leftWingTip, rightWingTip);
		hangarSpawner.spawnPlane(0.5f,0.9f,110,leftWingTip);
		hangarSpawner.spawnPlane(0.5f,0.9f,110,rightWingTip);
	}

	/**
	 * @return	The aircraft state of the aircraft this marker belongs to
	 */
	AircraftModel getAircraftState() {
		return aircraft.getModel();
	}
	
	/**
	 * @return	What it represents
	 */
	public AircraftResource getResource() {
		return resource;
	}
	
	@Override
	public boolean matches(ResourceEntry r) {
		return resource.equals(r);
	}
}
