/*
 * Callbacks a visitor offers to the nodes it visits: MapTraversal and SceneTraversal hand it to
 * each node's accept, and the node calls back to draw shapes and markers, add entries, link
 * positions with labels, or ask whether an object or id is supported.
 */
package app.designer.traversal;

import app.scene.api.Node;

import app.graphics.Graphics;

import nl.veltabex.designer.core.EntryWrapper;
import nl.veltabex.designer.core.ObjectProperty;

import nl.veltabex.types.Vector3;

public interface MapVisitor {
	public void applyLayer(Node n, int color);

	public void drawShape(Graphics gfx, float width, float height, float x, float y,
			float rotation, boolean centred);

	public void addItem(EntryWrapper entry, ObjectProperty property, int color);

	public void placeAt(Vector3 centre, float radius, int color);

	/**
	 * Draws the marker of target at position in color, with its label in labelColor.
	 */
	public void connect(Vector3 position, MapVisitable target, int color,
			String label, int labelColor);

	public void link(Vector3 start, Vector3 end, int color, String label);

	/**
	 * The order is destination first, then source, which is the reverse of link's start then end.
	 */
	public void linkNamed(Vector3 to, Vector3 from, int color, String labelTo,
			String labelFrom);

	public boolean isSupported(Object obj);

	public boolean isValid(String id);
}
