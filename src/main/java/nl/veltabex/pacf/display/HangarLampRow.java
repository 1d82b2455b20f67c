/*
 * Creates twelve hangar lamps on one root node, in three rows at different x offsets with four
 * lamps each along y at a fixed z. Each lamp added after the first is given the first lamp's
 * rotation through setRotation. The update method refreshes the glow of every lamp from the player
 * position, then sets y on the first lamp's rotation.
 */
package nl.veltabex.pacf.display;

import app.scene.api.Node;
import java.util.ArrayList;
import nl.veltabex.types.Vector3;

class HangarLampRow {
	private HangarLamp firstLamp;
	private final ArrayList<HangarLamp> lamps = new ArrayList<HangarLamp>();
	private final Node rootNode;
	
	public HangarLampRow(Node rootNode) {
		this.rootNode = rootNode;
		createLamps();
	}
	
	public void update(Vector3 playerPos, float rotX) {
		for(int v=0;v<lamps.size();v++) lamps.get(v).update(playerPos);
		// firstLamp is never null here, because the constructor calls createLamps, which adds
		// lamps before any update.
		firstLamp.getNode().getRotation().y = rotX;
	}

	private void addLamp(float x, float y, float z) {
		final HangarLamp lamp = new HangarLamp(rootNode, x, y, z);
		if(firstLamp==null) {
			firstLamp = lamp;
		} else {
			// The first lamp's rotation is passed to each later lamp, so they start with the same
			// orientation.
			lamp.getNode().setRotation(firstLamp.getNode().getRotation());
		}
		lamps.add(lamp);
	}
	
	private void createLamps() {
		addLampRow(0);
		addLampRow(-4.1301f);
		addLampRow(4.5958f);
	}

	private void addLampRow(float startX) {
		addLamp(startX,3.073f,4.9523f);
		addLamp(startX,9.2598f,4.9523f);
		addLamp(startX,15.1037f,4.9523f);
		addLamp(startX,20.9201f,4.9523f);
	}
}
