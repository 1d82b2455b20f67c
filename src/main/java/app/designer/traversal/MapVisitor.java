package app.designer.traversal;

import app.scene.api.Node;

import app.graphics.Graphics;

import nl.veltabex.designer.core.EntryWrapper;
import nl.veltabex.designer.core.ObjectProperty;

import nl.veltabex.types.Vector3;

/**
 * Visitor sent through map and scene objects by a Traversal; each method handles one kind of
 * element found.
 */
public interface MapVisitor {
	public void applyLayer(Node n, int layer);

	public void drawShape(Graphics gfx, float x, float y, float w, float h,
			float angle, boolean sel);

	public void addItem(EntryWrapper newEntry, ObjectProperty prop, int index);

	public void placeAt(Vector3 location, float direction, int dimensions);

	/**
	 * isAction and forward are passed as ints, not booleans.
	 */
	public void connect(Vector3 dest, MapVisitable obj, int isAction,
			String actionParam, int forward);

	public void link(Vector3 start, Vector3 end, int dimensions, String param);

	public void linkNamed(Vector3 start, Vector3 end, int dimensions, String type,
			String param);

	/**
	 * Checked before handing an object to this visitor.
	 */
	public boolean isSupported(Object obj);

	public boolean isValid(String id);
}
