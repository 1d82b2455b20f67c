package nl.veltabex.pacf.display;

import app.scene.api.Movable;
import app.scene.api.Node;
import app.scene.api.Selectable;
import nl.veltabex.types.Vector3;

/**
 * Sways a node around its base position and offsets and scales it
 * depending on its distance to a movable.
 */
class PositionUpdater implements Selectable {
	private final Vector3 basePosition = new Vector3();
	private final Vector3 baseScale = new Vector3();
	private final Vector3 delta = new Vector3();
	private final SwayValue sway;
	private final Node node;
	private final float baseSize;
	private final Movable movable;

	public PositionUpdater(Node node, Movable movable,SwayValue sway) {
		this.node = node;
		this.movable = movable;
		this.sway = sway;
		basePosition.copyFrom(node.position());
		baseScale.copyFrom(node.getScale());
		// The smaller of the x and y scales sets the size of both the sway and the push.
		baseSize = Math.min(node.getScale().x,node.getScale().y);
	}

	/**
	 * Used to drive the per-frame update; it always reports a hit.
	 */
	@Override
	public boolean contains(Vector3 p) {
		// Starts from the base position each call so the offsets never accumulate.
		node.position().copyFrom(basePosition);
		node.position().x-=baseSize * 0.08f * sway.value; // undulate..
		delta.copyFrom(basePosition);
		delta.subtract(movable.getPosition());
		
		// push the node away from the movable in the horizontal plane, more so with distance
		float blend = delta.length() / 6.0f;
		if(blend>1) blend = 1;
		// z is cleared before normalising so the push stays horizontal.
		delta.z = 0;
		delta.normalize();
		delta.scale(baseSize * blend * 0.20f);
		node.position().add(delta);

		// the scale grows with the distance to the movable
		node.getScale().copyFrom(baseScale);
		node.getScale().scale((0.6f + blend * 0.4f));
		return true;
	}

	@Override
	public void setSelected(boolean flag) {

	}

	@Override
	public boolean isSelected() {
		return true;
	}

	@Override
	public boolean isVisible() {
		return true;
	}
}
